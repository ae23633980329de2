// Stand-in for the Metrix SDK's ir.metrix.internal.MetrixException (the SDK is not served here).
package ir.metrix.internal

/** An error inside the SDK. */
open class MetrixException(message: String) : Exception(message)
