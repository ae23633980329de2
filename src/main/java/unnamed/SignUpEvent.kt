/*
 * Analytics event for a sign-up, with an optional method name.
 */
package unnamed

data class SignUpEvent(
    val method: String? = null
) : AnalyticsEvent("sign_up", null, method)
