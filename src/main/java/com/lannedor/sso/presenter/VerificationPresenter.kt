package com.lannedor.sso.presenter

import android.content.Context
import com.lannedor.sso.presenter.interfaces.VerificationPresenterInterface
import com.lannedor.sso.service.model.SSOApiModels
import com.lannedor.sso.util.PreferencesManager

/**
 * Declares a mobile number to the SSO server (which sends it a code) and validates it with the
 * code; the token a validation gives is kept as the user's login token. Empty parameters are
 * reported to the view and send nothing.
 */
class VerificationPresenter(
    context: Context,
    private val source: String,
    private val deviceId: String,
    private val view: VerificationPresenterInterface,
    encrypt: ((String) -> String)?,
    decrypt: ((String) -> String)?
) : SSOServicePresenter<VerificationPresenter>() {
    private val preferences = PreferencesManager.getInstance(context, encrypt, decrypt)

    fun declareMobileNumber(mobileNumber: String) {
        if (deviceId.isEmpty()) return view.onEmptyDeviceId()
        if (mobileNumber.isEmpty()) return view.onEmptyMobileNumber()
        service().declareMobileNumber(deviceId, source, SSOApiModels.DeclareMobileNumberRequest(mobileNumber))
            .enqueue(SSOCallback(view::onFailure) { body ->
                view.onDeclareMobileNumberResponse(body.mobileValidationCodeId, body.operationStatus)
            })
    }

    fun validateMobileNumber(mobileNumber: String, validationCode: String) {
        if (deviceId.isEmpty()) return view.onEmptyDeviceId()
        if (mobileNumber.isEmpty()) return view.onEmptyMobileNumber()
        if (validationCode.isEmpty()) return view.onEmptyValidationCode()
        service().validateMobileNumber(deviceId, source, SSOApiModels.ValidateMobileNumberRequest(mobileNumber, validationCode))
            .enqueue(SSOCallback(view::onFailure) { body ->
                preferences.token = body.token
                view.onValidateMobileNumberResponse(body.token, body.operationStatus)
            })
    }
}
