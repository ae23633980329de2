package com.lannedor.sso.presenter

import android.content.Context
import com.lannedor.sso.interfaces.ISSOListener
import com.lannedor.sso.model.User
import com.lannedor.sso.presenter.interfaces.SSOPresenterInterface
import com.lannedor.sso.service.model.SSOApiModels
import com.lannedor.sso.util.PreferencesManager

/**
 * Gets the user's login token (stored, or from login-or-register) and tokens for scopes, and
 * reports them to the view. A request made with a listener is one a caller waits for: its
 * failures are reported, and a login token the server no longer knows is renewed once (the view
 * then asks for the scope again, without a listener).
 */
class SSOPresenter(
    context: Context,
    private val user: User,
    private val view: SSOPresenterInterface,
    encrypt: ((String) -> String)?,
    decrypt: ((String) -> String)?
) : SSOServicePresenter<SSOPresenter>() {
    private val preferences = PreferencesManager.getInstance(context, encrypt, decrypt)

    /** The stored login token, or with refresh (or none stored) a new one from the server. */
    fun getToken(refresh: Boolean, listener: ISSOListener?) {
        val stored = preferences.token
        if (!refresh && !stored.isNullOrEmpty()) {
            view.setToken(stored, false)
            return
        }
        service().loginOrRegister(SSOApiModels.LoginOrRegisterRequest(user)).enqueue(
            SSOCallback({ type, error -> if (listener != null) view.onFailure(type, error) }) { body ->
                preferences.token = body.token
                view.setToken(body.token, refresh)
            })
    }

    fun getToken(scope: String?, listener: ISSOListener?) {
        if (scope == null) return
        val login = preferences.token
        if (login.isNullOrEmpty()) {
            // Not logged in yet: log in first; the view then asks for the scope again.
            if (listener != null) getToken(true, listener) else view.onFailure(3, null)
            return
        }
        service().tokenForScope("Bearer $login", scope).enqueue(SSOCallback(view::onFailure, {
            if (listener != null) getToken(true, listener)
            listener != null
        }) { body -> view.setTokenByScope(body.token, scope) })
    }
}
