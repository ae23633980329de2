/*
 * Checks how InputStreamSource reads into a segmented Buffer: zero and negative counts, partial
 * reads, end of stream, and the limit set by the tail segment's free space. A hand-written
 * ByteSink then drains the buffer's head segment to show that the bytes arrived in order.
 */
package unnamed

import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class InputStreamSourceTest {
    private fun source(text: String) = InputStreamSource(ByteArrayInputStream(text.toByteArray()), Timeout.NONE)

    @Test
    fun readsUpToTheCountThenEndsAndASinkTakesTheBytes() {
        val source = source("hello")
        val buffer = Buffer()
        // A count of 0 returns 0 without reading.
        assertEquals(0L, source.read(buffer, 0))
        assertEquals("byteCount < 0: -1", assertThrows(IllegalArgumentException::class.java) { source.read(buffer, -1) }.message)
        assertEquals(3L, source.read(buffer, 3))
        // Only 2 bytes remain, so a count of 10 reads 2, and the next read returns -1 at the end
        // of the stream.
        assertEquals(2L, source.read(buffer, 10))
        assertEquals(-1L, source.read(buffer, 10))
        assertEquals(5L, buffer.size)
        val written = ByteArrayOutputStream()
        val sink = object : ByteSink {
            override fun write(source: Buffer, byteCount: Long) {
                // The sink takes the whole count from the head segment, which works here because
                // all five bytes sit in that one segment.
                val head = source.head!!
                written.write(head.data, head.pos, byteCount.toInt())
                head.pos += byteCount.toInt()
                source.size -= byteCount
            }
            override fun flush() {}
            override fun timeout() = Timeout.NONE
            override fun close() {}
        }
        sink.use { it.write(buffer, buffer.size) }
        assertEquals("hello", written.toString())
    }

    @Test
    fun readStopsAtTheTailSegmentsEndAndAnEmptyEndLeavesNoSegment() {
        val buffer = Buffer()
        // With the tail segment's limit at 8190, only 2 bytes fit, so the read returns 2 although
        // 100 were asked for.
        buffer.writableSegment(1).limit = 8190
        assertEquals(2L, source("hello").read(buffer, 100))
        val empty = Buffer()
        assertEquals(-1L, source("").read(empty, 5))
        // A read that finds the end at once leaves no empty segment behind.
        assertNull(empty.head)
    }
}
