// Stand-in for the Metrix SDK's obfuscated ir.metrix.referrer.g.a, its Cafe Bazaar install-referrer
// client (the SDK is not served here). Plain: there is no store service to connect to here, so a
// connection ends at once as closed and the listener hears that there is no referrer.
package ir.metrix.referrer.g

import android.content.Context
import android.content.pm.PackageManager
import unnamed.ReferrerListener

class a(private val context: Context) {
    /** Connection states. */
    enum class a_2 { DISCONNECTED, CONNECTING, CONNECTED, CLOSED }

    /** The store's package. */
    val a_4 = "com.farsitel.bazaar"

    /** Hears the referrer, or that there is none. */
    var b: ReferrerListener? = null

    /** The connection's state. */
    var d = a_2.DISCONNECTED

    /** True when the store [pkg] is not installed. */
    fun b(pkg: String): Boolean = try {
        context.packageManager.getPackageInfo(pkg, 0)
        false
    } catch (e: PackageManager.NameNotFoundException) {
        true
    }

    /** True when connected. */
    fun c() = d == a_2.CONNECTED

    /** True when the connection is closed for good. */
    fun d() = d == a_2.CLOSED

    /** Connects to the store and asks for the referrer. */
    fun a() {
        d = a_2.CLOSED
        b?.onFailure()
    }
}
