// Stand-in for the Metrix SDK's ir.metrix.IdentificationModel (the SDK is not served here).
package ir.metrix

/** The body of an identify request to the gateway. */
class IdentificationModel
