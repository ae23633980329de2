/*
 * Wraps an SSOPresenter for scoped token requests. The constructor sets the user's trustedSource
 * to the app's package name, runs the preferences encryption step, builds the presenter and starts
 * an unscoped token request. getToken keeps only the latest scope and listener. The presenter's
 * callbacks are turned into calls on that one stored listener.
 */
package com.lannedor.sso

import android.content.Context
import com.lannedor.sso.interfaces.ISSOListener
import com.lannedor.sso.model.User
import com.lannedor.sso.presenter.SSOPresenter
import com.lannedor.sso.presenter.interfaces.SSOPresenterInterface
import com.lannedor.sso.service.model.error.SSOOperationError
import com.lannedor.sso.util.PreferencesManager
import okhttp3.CertificatePinner

class SSO(
    private val mContext: Context,
    user: User,
    baseUrl: String? = null,
    enableLogging: Boolean? = null,
    certificatePinner: CertificatePinner? = null,
    encrypt: ((String) -> String)? = null,
    decrypt: ((String) -> String)? = null
) : SSOPresenterInterface {

    private var listener: ISSOListener? = null
    private var scope: String? = null
    private val presenter: SSOPresenter

    init {
        user.trustedSource = mContext.packageName
        PreferencesManager.getInstance(mContext, encrypt, decrypt).encryptData()
        presenter = SSOPresenter(mContext, user, this, encrypt, decrypt)
            .setBaseUrl(baseUrl)
            .enableLogging(enableLogging)
            .certificatePinner(certificatePinner)

        presenter.getToken(false, null)
    }

    fun getToken(scope: String, listener: ISSOListener) {
        this.scope = scope
        this.listener = listener
        presenter.getToken(scope, listener)
    }

    override fun onFailure(errorType: Int, operationError: SSOOperationError?) {
        // Type 1 gives code "199" with the timeout text. Type 2 passes the operation error's code
        // and message, which are null when the error is null. Any other type gives "-1".
        when (errorType) {
            1 -> listener?.onFailure("199", mContext.getString(R.string.timeout_message))
            2 -> listener?.onFailure(operationError?.errorCode, operationError?.displayMessage)
            else -> listener?.onFailure("-1", mContext.getString(R.string.unknown_message))
        }
    }

    override fun setToken(token: String?, refresh: Boolean) {
        // A refresh re-requests the last stored scope with no listener; before any getToken call,
        // that scope is null.
        if (refresh)
            presenter.getToken(scope, null)
    }

    override fun setTokenByScope(token: String?, scope: String) {
        // The match ignores case, so a token for "Profile" reaches a listener that asked for
        // "profile". While this.scope is null, nothing is forwarded.
        if (this.scope.equals(scope, true))
            listener?.onSuccessfully(token, scope)
    }

    companion object {
        fun clear(context: Context): Boolean {
            return PreferencesManager.getInstance(context).clear()
        }
    }
}
