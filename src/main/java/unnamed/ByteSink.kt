/*
 * Declares a closeable, flushable destination that takes bytes from a Buffer and exposes a Timeout
 * for its operations.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException
import okio.Timeout

/** Destination that bytes are written to. */
interface ByteSink : Closeable, Flushable {
  @Throws(IOException::class)
  override fun flush()

  fun timeout(): Timeout

  @Throws(IOException::class)
  fun write(source: Buffer, byteCount: Long)

  @Throws(IOException::class)
  override fun close()
}
