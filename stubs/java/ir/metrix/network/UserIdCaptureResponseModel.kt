// Stand-in for the Metrix SDK's ir.metrix.network.UserIdCaptureResponseModel (the SDK is not served here).
package ir.metrix.network

/** The gateway's answer to an identify request. */
class UserIdCaptureResponseModel
