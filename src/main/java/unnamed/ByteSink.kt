package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

/** Destination that bytes are written to. */
interface ByteSink : Closeable, Flushable {
  @Throws(IOException::class)
  override fun flush()

  fun timeout(): em4

  /**
   * byteCount is the number of bytes to take from source.
   */
  @Throws(IOException::class)
  fun write(source: rs, byteCount: Long)

  @Throws(IOException::class)
  override fun close()
}
