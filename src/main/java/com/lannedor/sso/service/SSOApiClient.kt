/*
 * Builds Retrofit clients and SSOApiInterface proxies for the SSO server. getSSOApiService calls
 * the public getSSOClient, which turns the nullable logging flag into an HttpLoggingInterceptor
 * level. It then hands that level to the private overload, which builds the OkHttpClient and the
 * Retrofit instance. No state is kept between calls, and each call builds a new client.
 */
package com.lannedor.sso.service

import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object SSOApiClient {
    /**
     * Used only when the caller passes a null baseURL; it ends in '/' as Retrofit needs for a base
     * URL.
     */
    private const val BASE_URL_SSO = "https://sso.example/sso/"


    /**************************************************
     * methods
     */

    /**
     * get interface of api services from sso server
     *
     * */
    fun getSSOApiService(
        baseURL: String?,
        enableLogging: Boolean?,
        certificatePinner: CertificatePinner?
    ): SSOApiInterface {
        return getSSOClient(baseURL, enableLogging, certificatePinner).create(
            SSOApiInterface::class.java
        )
    }

    /**
     * get retrofit client for api service from sso server
     *
     * */
    fun getSSOClient(
        baseURL: String?,
        enableLogging: Boolean?,
        certificatePinner: CertificatePinner?
    ): Retrofit {


        // Only an explicit true turns on body logging; null and false both give NONE.
        val loggingLevel = if (enableLogging == true) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }

        return getSSOClient(baseURL, loggingLevel, certificatePinner)
    }

    /**
     * get retrofit client for api service from sso server
     *
     * */
    private fun getSSOClient(
        baseURL: String?,
        loggingLevel: HttpLoggingInterceptor.Level,
        certificatePinner: CertificatePinner?
    ): Retrofit {
        val client: OkHttpClient
        // Both branches use the same timeouts (10s connect, 60s read and write) and logging
        // interceptor; certificate pinning is added only when a pinner is given.
        if (certificatePinner != null) {
            client = OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(HttpLoggingInterceptor().setLevel(loggingLevel))
                .certificatePinner(certificatePinner)
                .build()

        } else {
            client = OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(HttpLoggingInterceptor().setLevel(loggingLevel))
                .build()
        }

        // A supplied URL is used as is, so it must be a valid base URL ending in '/' or Retrofit's
        // baseUrl throws.
        val finalBaseUrl = baseURL ?: BASE_URL_SSO

        // The Gson converter maps JSON bodies to and from the SerializedName-annotated models.
        return Retrofit.Builder()
            .baseUrl(finalBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

}
