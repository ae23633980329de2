/*
 * Singleton one-argument function that builds a DownloadAndWebViewActionJsonAdapter from a Moshi
 * instance, for use wherever a Moshi-to-adapter factory is expected.
 */
package unnamed

import com.squareup.moshi.Moshi
import ir.metrix.notification.actions.DownloadAndWebViewActionJsonAdapter
import kotlin.jvm.internal.Lambda

object DownloadAndWebViewActionAdapterProvider:
    Lambda<DownloadAndWebViewActionJsonAdapter>(1), Function1<Moshi, DownloadAndWebViewActionJsonAdapter>
{
    override fun invoke(moshi: Moshi): DownloadAndWebViewActionJsonAdapter =
        DownloadAndWebViewActionJsonAdapter(moshi)
}
