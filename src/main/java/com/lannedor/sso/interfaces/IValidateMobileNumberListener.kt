package com.lannedor.sso.interfaces

/** Hears the result of validating a mobile number with its code. */
interface IValidateMobileNumberListener {
    fun onFailure(errorCode: String?, message: String?)

    fun onSuccessfully(token: String?, operationStatus: Int?)

    fun onEmptyParams(message: String)
}
