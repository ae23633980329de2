package com.lannedor.sso.presenter

import com.google.gson.Gson
import com.lannedor.sso.service.model.error.SSOOperationError
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Retrofit callback that hands a successful body on and maps failures to the presenters' error
 * types: 1 a timeout, 2 the server's error (its errorCode and displayMessage), 3 anything else.
 * unauthorized, when given, takes a 401 answer and returns true when it has handled it.
 */
internal class SSOCallback<T>(
    private val onFailure: (Int, SSOOperationError?) -> Unit,
    private val unauthorized: (() -> Boolean)? = null,
    private val onBody: (T) -> Unit
) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        when {
            response.isSuccessful && body != null -> onBody(body)
            response.code() == 401 && unauthorized?.invoke() == true -> Unit
            response.isSuccessful -> onFailure(3, null)
            else -> onFailure(2, parseError(response))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        onFailure(if (t is SocketTimeoutException) 1 else 3, null)
    }

    private fun parseError(response: Response<T>): SSOOperationError {
        val error = try {
            Gson().fromJson(response.errorBody()?.string(), SSOOperationError::class.java)
        } catch (e: RuntimeException) {
            null
        }
        return if (error?.errorCode != null) error else SSOOperationError(response.code().toString(), response.message())
    }
}
