/*
 * Retrofit declarations whose Calls the SSO presenters enqueue: login-or-register and scoped
 * tokens for SSOPresenter, mobile declaration and validation for VerificationPresenter.
 */
package com.lannedor.sso.service

import com.lannedor.sso.service.model.SSOApiModels
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** The SSO server's four endpoints, relative to the SSO base URL. */
interface SSOApiInterface {

    /**
     * Sends the user in the body; SSOPresenter keeps the token of the answer as the login token.
     */
    @POST("loginOrRegister")
    fun loginOrRegister(@Body request: SSOApiModels.LoginOrRegisterRequest): Call<SSOApiModels.LoginOrRegisterResponse>

    /** authorization is "Bearer " + the login token. */
    @GET("tokenForScope")
    fun tokenForScope(
        @Header("Authorization") authorization: String,
        @Query("scope") scope: String
    ): Call<SSOApiModels.TokenForScopeResponse>

    /**
     * The device id and source travel as headers, the number in the body; VerificationPresenter
     * sends nothing when either the id or the number is empty.
     */
    @POST("declareMobileNumber")
    fun declareMobileNumber(
        @Header("deviceId") deviceId: String,
        @Header("source") source: String,
        @Body request: SSOApiModels.DeclareMobileNumberRequest
    ): Call<SSOApiModels.DeclareMobileNumberResponse>

    @POST("validateMobileNumber")
    fun validateMobileNumber(
        @Header("deviceId") deviceId: String,
        @Header("source") source: String,
        @Body request: SSOApiModels.ValidateMobileNumberRequest
    ): Call<SSOApiModels.ValidateMobileNumberResponse>
}
