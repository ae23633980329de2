package com.lannedor.sso.interfaces

/** Hears the result of a scoped token request. */
interface ISSOListener {
    fun onFailure(errorCode: String?, message: String?)

    fun onSuccessfully(token: String?, scope: String)
}
