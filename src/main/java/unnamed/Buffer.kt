/*
 * Bytes held in a circular list of 8192-byte segments. writableSegment returns the tail segment
 * when it has room for minimumCapacity more bytes, else links a new one from SegmentPool.
 */
package unnamed

class Buffer {
    @JvmField var head: Segment? = null
    @JvmField var size: Long = 0L

    fun writableSegment(minimumCapacity: Int): Segment {
        require(minimumCapacity >= 1 && minimumCapacity <= Segment.SIZE) { "unexpected capacity" }
        val head = head ?: return SegmentPool.take().also { it.next = it; it.prev = it; this.head = it }
        val tail = head.prev!!
        return if (tail.limit + minimumCapacity > Segment.SIZE) tail.push(SegmentPool.take()) else tail
    }
}

/** Bytes data[pos until limit] of a buffer. */
class Segment {
    @JvmField val data = ByteArray(SIZE)
    @JvmField var pos = 0
    @JvmField var limit = 0
    @JvmField var next: Segment? = null
    @JvmField var prev: Segment? = null

    /** Unlinks this segment and returns the one after it, or null when it was the only one. */
    fun pop(): Segment? {
        val result = if (next !== this) next else null
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return result
    }

    /** Links [segment] after this one and returns it. */
    fun push(segment: Segment): Segment {
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
        return segment
    }

    companion object {
        const val SIZE = 8192
    }
}

/** Keeps up to 64 KiB of unlinked segments for reuse. */
object SegmentPool {
    private const val MAX_SIZE = 64 * 1024L
    private var next: Segment? = null
    private var byteCount = 0L

    @Synchronized
    fun take(): Segment {
        val result = next ?: return Segment()
        next = result.next
        result.next = null
        byteCount -= Segment.SIZE
        return result
    }

    @Synchronized
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
        if (byteCount + Segment.SIZE > MAX_SIZE) return
        byteCount += Segment.SIZE
        segment.pos = 0
        segment.limit = 0
        segment.next = next
        next = segment
    }
}
