// Stand-in for the Metrix SDK's obfuscated ir.metrix.notification.l.m (the SDK is not served here):
// the status a notification message is marked with.
package ir.metrix.notification.l

enum class m { PARSE_FAILED }
