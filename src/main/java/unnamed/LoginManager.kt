/*
 * Runs a login as soon as an instance is created. The constructor asks RequestManager to
 * authenticate with request code 1001, and onAuthenticationComplete turns the authenticated
 * builder's username and password into a LoginRequest, together with the stored mobile number,
 * refresh token, CIF and national code. The request goes to the V4 or V2 login endpoint depending
 * on ConfigHelper. A successful response with a body saves the wallet, refresh and access tokens
 * (and the session's CIF) before the body reaches LoginCallback; onSuccess requests authentication
 * again (an open session needs none). A refused login (any 4xx) shows the server's message, and a
 * registered user is then asked for the password rather than sent the refused one again. Without a
 * network connection either step returns silently and the callback is never called.
 */
package unnamed

import android.text.InputType
import com.lannedor.mbank.component.AbstractActivity
import com.lannedor.mbank.network.BaseModel.BaseRequest
import com.lannedor.mbank.network.request.LoginRequest
import com.lannedor.mbank.network.response.LoginResponse
import com.lannedor.mbank.parsian.R
import retrofit2.Call
import retrofit2.Response

class LoginManager(private var activity: AbstractActivity?, var callback: LoginCallback?) : CardInfoListener {

    init {
        requestAuthentication()
    }

    private fun requestAuthentication() {
        if (!NetworkUtil.isOnline()) return
        RequestManager.getInstance().authenticate(this, REQUEST_CODE_LOGIN_AUTHENTICATION, AppSettings.getInstance().username)
    }

    private fun performLogin(builder: BaseRequest.AuthenticationBean) {
        if (!NetworkUtil.isOnline()) return
        val loginRequest = LoginRequest.Builder()
            .username(builder.username)
            .password(builder.password)
            .mobileNumber(AppSettings.getInstance().mobileNumber)
            .refreshToken(ConfigHelper.getRefreshToken())
            .cif(SessionManager.getInstance().cif)
            .nationalCode(AppSettings.getInstance().getNationalCode())
            .build()
        // The flag is read on every login, not once per instance.
        val call: Call<LoginResponse?> = if (ConfigHelper.isLoginV4Enabled()) {
            ApiClient.getInstance().createService(LoginApi::class.java).loginV4(loginRequest)
        } else {
            ApiClient.getInstance().createService(LoginApi::class.java).loginV2(loginRequest)
        }
        call.enqueue(object : ApiCallback<LoginResponse?>(activity, "login") {
            override fun onSuccess(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
                SessionManager.getInstance().onLoginSucceeded()
                // the password that logged in (the dialog's, after a refused one) is the one kept
                ConfigHelper.setClientPassword(builder.password)
                RequestManager.getInstance().clearToken()
                requestAuthentication()
            }

            override fun onError(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
                super.onError(call, response)
                if (AppSettings.getInstance().isRegistered()) activity?.runOnUiThread {
                    RequestManager.getInstance().askPassword(activity!!, this@LoginManager, REQUEST_CODE_LOGIN_AUTHENTICATION,
                        R.string.enter_bank_password, null, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                }
            }

            // A refused login is no expired token: it must not start another login.
            override fun onTokenExpired(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
                onError(call, response)
            }

            override fun onFailure(call: Call<LoginResponse?>, error: Throwable) {
            }

            override fun onServerError(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
            }

            override fun onSuccessfulResponse(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
                // Tokens are saved only for a successful response with a body, but the callback
                // below still receives the body, which may be null.
                if (response.isSuccessful && response.body() != null) {
                    ConfigHelper.setWalletToken(response.body()?.walletToken)
                    ConfigHelper.setRefreshToken(response.body()?.refreshToken)
                    ConfigHelper.saveAccessToken(response.body()?.adaToken)
                    SessionManager.getInstance().setCif(response.body()?.cif)
                }
                callback?.onResult(response.body())
            }

            override fun onNetworkError(call: Call<LoginResponse?>, error: Throwable) {
            }
        })
    }

    override fun onAuthenticationComplete(requestCode: Int, authenticatedBuilder: BaseRequest.AuthenticationBean, jumpKey: Long) {
        // Completions for any other request code are ignored.
        if (requestCode == REQUEST_CODE_LOGIN_AUTHENTICATION) performLogin(authenticatedBuilder)
    }

    /**
     * These outcomes are left unhandled, and no login request is sent from them.
     */
    override fun onRegisterNotComplete(requestCode: Int, jumpKey: Long) {
    }

    override fun onCardInformationNotComplete(requestCode: Int, jumpKey: Long) {
    }

    companion object {
        private const val REQUEST_CODE_LOGIN_AUTHENTICATION = 1001
    }

    interface LoginCallback {
        fun onResult(response: LoginResponse?)
    }
}
