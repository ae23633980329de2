// Stand-in for the Metrix SDK's ir.metrix.notification.messages.downstream.UpdateConfigMessage
// (the SDK is not served here).
package ir.metrix.notification.messages.downstream

/** A config push: the values to set (a) and the keys to remove (b). */
class UpdateConfigMessage(val a: Map<String, String>, val b: List<String>)
