/*
 * Retrofit interface for the gateway. identify posts an IdentificationModel, and fetchConfig gets
 * a string map of configuration for an SDK version, version code and app id. sendParcel posts a
 * TransactionRecord as JSON with app id, API key and SDK version headers. The first two use
 * absolute URLs, which override the Retrofit base URL, while sendParcel posts to the root of the
 * base URL's host.
 */
package unnamed

import ir.metrix.IdentificationModel
import ir.metrix.network.UserIdCaptureResponseModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface MetrixGatewayApi {
    @POST("https://gateway.metrix.ir/identity")
    fun identify(@Body identificationModel: IdentificationModel): Call<UserIdCaptureResponseModel>

    @GET("https://gateway.metrix.ir/config/")
    fun fetchConfig(@Query("version") metrixVersion: String,
                    @Query("versionCode") metrixVersionCode: Int,
                    @Query("appId") metrixAppId: String): Call<Map<String, String>>

    @POST("/")
    @Headers("Content-Type: application/json")
    fun sendParcel(@Header("X-Application-Id") appId: String,
                   @Header("X-API-Key") apiKey: String,
                   @Header("MTX-SDK-Version") metrixVersion: String,
                   @Body parcel: TransactionRecord): Call<Any>
}
