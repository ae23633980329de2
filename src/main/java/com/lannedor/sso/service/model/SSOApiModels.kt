package com.lannedor.sso.service.model

import com.lannedor.sso.model.User
import com.google.gson.annotations.SerializedName

class SSOApiModels {
    /**
     * api requests objects for sso Base Url
     */

    /**
     * API Request object for login or register
     * must determine these properties
     * mobileNumber, firstName, lastName, userIdentifier, trustedSource
     */
    data class LoginOrRegisterRequest(
        @SerializedName("mobileNumber")
        val mobileNumber: String,

        @SerializedName("firstName")
        val firstName: String,

        @SerializedName("lastName")
        val lastName: String,

        @SerializedName("userIdentifier")
        val userIdentifier: String,

        @SerializedName("trustedSource")
        val trustedSource: String
    ) {
        /**
         * Argument order must match the primary constructor. All five are Strings, so swapping two
         * still compiles but sends the wrong values.
         */
        constructor(user: User) : this(
            user.mobileNumber,
            user.firstName,
            user.lastName,
            user.userIdentifier,
            user.trustedSource
        )
    }


    /**
     * API Response object for login or register
     */
    data class LoginOrRegisterResponse(
        @SerializedName("token")
        val token: String
    )


    /**
     * API Response object for TokenForScope
     */
    data class TokenForScopeResponse(
        @SerializedName("token")
        val token: String
    )

    /**
     * API Request object for DeclareMobileNumber
     * must determine an mobile number
     */
    data class DeclareMobileNumberRequest(
        @SerializedName("mobileNumber")
        val mobileNumber: String
    )


    /**
     * API Response object for DeclareMobileNumber
     */
    data class DeclareMobileNumberResponse(
        @SerializedName("mobileValidationCodeId")
        val mobileValidationCodeId: Int,

        @SerializedName("operationStatus")
        val operationStatus: Int
    )

    /**
     * API Request object for ValidateMobileNumber
     * must determine an mobile number and pass validation code
     */
    data class ValidateMobileNumberRequest(
        @SerializedName("mobileNumber")
        val mobileNumber: String,

        @SerializedName("validationCode")
        val validationCode: String
    )


    /**
     * API Response object for ValidateMobileNumber
     */
    data class ValidateMobileNumberResponse(
        @SerializedName("token")
        val token: String,

        @SerializedName("operationStatus")
        val operationStatus: Int
    )
}
