package com.lannedor.sso.presenter.interfaces

import com.lannedor.sso.service.model.error.SSOOperationError

/**
 * Callbacks of the SSO token flow. errorType 1 is a timeout, 2 an error the server answered with,
 * anything else an unknown failure.
 */
interface SSOPresenterInterface {
    fun onFailure(errorType: Int, operationError: SSOOperationError?)

    /** The login token; refresh is true when it was fetched anew for a scoped request. */
    fun setToken(token: String?, refresh: Boolean)

    fun setTokenByScope(token: String?, scope: String)
}
