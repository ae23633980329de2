// Stand-in for the Metrix SDK's ir.metrix.referrer.ReferrerData (the SDK is not served here).
package ir.metrix.referrer

/** An install referrer as a store gave it. */
class ReferrerData
