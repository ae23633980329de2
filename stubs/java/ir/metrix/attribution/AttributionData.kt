// Stand-in for the Metrix SDK's ir.metrix.attribution.AttributionData (the SDK is not served here),
// with the SDK's obfuscated getter names.
package ir.metrix.attribution

/** Where an install came from, as the attribution server told it. */
class AttributionData(
    private val ad: String?,
    private val adNetwork: String?,
    private val adSet: String?,
    private val campaign: String?,
    private val source: String?,
    private val subId: String?,
    private val installTime: Long?,
    private val installedByImpression: Boolean?,
    private val reinstalled: Boolean?,
    private val trackerToken: String?
) {
    fun a() = ad
    fun b() = adNetwork
    fun c() = adSet
    fun d() = campaign
    fun e() = source
    fun f() = subId
    fun h() = installTime
    fun i() = installedByImpression
    fun j() = reinstalled
    fun k() = trackerToken
}
