// Stand-in for the Metrix SDK's ir.metrix.MetrixUnhandledException (the SDK is not served here).
package ir.metrix

/** Wraps a throwable that escaped a task run by the SDK. */
class MetrixUnhandledException(cause: Throwable) : Exception(cause)
