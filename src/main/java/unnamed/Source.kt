/*
 * Supplies bytes: read moves up to byteCount bytes into the sink buffer and returns how many, or -1
 * at the end.
 */
package unnamed

import okio.Timeout
import java.io.Closeable
import java.io.IOException

interface Source : Closeable {
    @Throws(IOException::class)
    fun read(sink: Buffer, byteCount: Long): Long

    fun timeout(): Timeout

    @Throws(IOException::class)
    override fun close()
}

/** True for the AssertionError some Android versions throw when getsockname fails on a socket. */
fun isAndroidAssertionError(e: AssertionError): Boolean =
    e.cause != null && e.message?.contains("getsockname failed") == true
