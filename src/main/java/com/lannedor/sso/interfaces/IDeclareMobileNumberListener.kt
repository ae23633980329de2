package com.lannedor.sso.interfaces

/** Hears the result of declaring a mobile number (the server sends it a validation code). */
interface IDeclareMobileNumberListener {
    fun onFailure(errorCode: String?, message: String?)

    fun onSuccessfully(mobileValidationCodeId: Int?, operationStatus: Int?)

    fun onEmptyParams(message: String)
}
