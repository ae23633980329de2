package unnamed

import com.lannedor.mbank.common.tokenManager.AudienceType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Services of one audience: the shared API client (ApiClient) at this locator's base URL, adding
 * the audience's own token when authorized.
 */
open class ServiceLocator(private val authorized: Boolean, private val audienceType: AudienceType) {

    open val baseUrl: String
        get() = ApiUrls.getBaseUrl()

    private val retrofit: Retrofit by lazy {
        val shared = ApiClient.getInstance().retrofit
        val client = (shared.callFactory() as OkHttpClient).newBuilder()
        if (authorized) {
            client.addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + ConfigHelper.getAudienceToken(audienceType)).build())
            }
        }
        shared.newBuilder().baseUrl(baseUrl).client(client.build()).build()
    }

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        @JvmStatic
        fun forAudience(audienceType: AudienceType): ServiceLocator = ServiceLocator(true, audienceType)
    }
}
