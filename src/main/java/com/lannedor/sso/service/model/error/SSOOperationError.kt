package com.lannedor.sso.service.model.error

import com.google.gson.annotations.SerializedName

/** The error body the SSO server answers with when it refuses a request. */
class SSOOperationError(
    @SerializedName("errorCode")
    val errorCode: String?,

    @SerializedName("displayMessage")
    val displayMessage: String?
)
