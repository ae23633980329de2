/*
 * Adapts a blocking InputStream to Source by reading straight into the tail segment of the sink
 * buffer.
 */
package unnamed

import okio.Timeout
import java.io.IOException
import java.io.InputStream

internal open class InputStreamSource(private val input: InputStream, private val timeout: Timeout) : Source {

	@Throws(IOException::class)
	override fun read(sink: Buffer, byteCount: Long): Long {
		// A zero count returns before the negative check, so neither the timeout nor the stream is
		// touched.
		if (byteCount == 0L) return 0L
		require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
		try {
			timeout.throwIfReached()
			val tail = sink.writableSegment(1)
			// Reads no more than fits in the tail's 8192-byte array: with limit 8000 and byteCount
			// 1000, at most 192 bytes are read.
			val maxToCopy = minOf(byteCount, (Segment.SIZE - tail.limit).toLong()).toInt()
			val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
			if (bytesRead == -1) {
				// A tail segment that is still empty is unlinked and pooled, so end of stream
				// leaves the buffer unchanged.
				if (tail.pos == tail.limit) {
					// We allocated a tail segment, but didn't end up needing it. Recycle!
					sink.head = tail.pop()
					SegmentPool.recycle(tail)
				}
				return -1
			}
			tail.limit += bytesRead
			sink.size += bytesRead
			return bytesRead.toLong()
		} catch (e: AssertionError) {
			if (isAndroidAssertionError(e)) throw IOException(e)
			throw e
		}
	}

	override fun timeout(): Timeout = timeout

	@Throws(IOException::class)
	override fun close() = input.close()

	override fun toString() = "source($input)"
}
