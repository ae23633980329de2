/*
 * Wraps a VerificationPresenter for two flows: declaring a mobile number and validating it with a
 * code. Each public method stores its flow's listener and then calls the presenter. The
 * presenter's callbacks come back through the interface methods here and are routed to the stored
 * listeners. Listeners are never cleared, so shared callbacks such as failures and empty-parameter
 * notices can reach both flows' callers.
 */
package com.lannedor.sso

import android.content.Context
import com.lannedor.sso.interfaces.IDeclareMobileNumberListener
import com.lannedor.sso.interfaces.IValidateMobileNumberListener
import com.lannedor.sso.presenter.VerificationPresenter
import com.lannedor.sso.presenter.interfaces.VerificationPresenterInterface
import com.lannedor.sso.service.model.error.SSOOperationError
import com.lannedor.sso.util.PreferencesManager
import okhttp3.CertificatePinner

class Verification(
    private val mContext: Context,
    deviceId: String,
    baseUrl: String? = null,
    enableLogging: Boolean? = null,
    certificatePinner: CertificatePinner? = null,
    encrypt: ((String) -> String)? = null,
    decrypt: ((String) -> String)? = null
) : VerificationPresenterInterface {

    /**
     * Each declareMobileNumber call replaces this listener, so only the latest caller is notified.
     */
    private var declareMobileNumberListener: IDeclareMobileNumberListener? = null
    private var validateMobileNumberListener: IValidateMobileNumberListener? = null
    private val presenter: VerificationPresenter

    init {
        PreferencesManager.getInstance(mContext, encrypt, decrypt).encryptData()
        // The presenter gets the app's package name and the device id, and the optional settings
        // are passed through exactly as given.
        presenter = VerificationPresenter(mContext, mContext.packageName, deviceId, this, encrypt, decrypt)
            .setBaseUrl(baseUrl)
            .enableLogging(enableLogging)
            .certificatePinner(certificatePinner)
    }

    /**
     * Fans one failure out to both listeners. Once both flows have been started, an error from
     * either flow is reported to both callers.
     */
    private fun onFailureListener(errorCode: String?, message: String?) {
        declareMobileNumberListener?.onFailure(errorCode, message)
        validateMobileNumberListener?.onFailure(errorCode, message)
    }

    fun declareMobileNumber(mobileNumber: String, listener: IDeclareMobileNumberListener) {
        declareMobileNumberListener = listener
        presenter.declareMobileNumber(mobileNumber)
    }

    override fun onDeclareMobileNumberResponse(mobileValidationCodeId: Int?, operationStatus: Int?) {
        declareMobileNumberListener?.onSuccessfully(mobileValidationCodeId, operationStatus)
    }

    override fun onEmptyDeviceId() {
        declareMobileNumberListener?.onEmptyParams("Empty device id")
        validateMobileNumberListener?.onEmptyParams("Empty device id")
    }

    override fun onEmptyMobileNumber() {
        declareMobileNumberListener?.onEmptyParams("Empty mobile number")
        validateMobileNumberListener?.onEmptyParams("Empty mobile number")
    }

    /**
     * Only the validate listener is told, since only validateMobileNumber takes a code.
     */
    override fun onEmptyValidationCode() {
        validateMobileNumberListener?.onEmptyParams("Empty validation code")
    }

    /**
     * Type 1 gives "199" with the timeout text. Type 2 gives the operation error's fields, which
     * are null when the error is absent. Any other type gives "-1".
     */
    override fun onFailure(errorType: Int, operationError: SSOOperationError?) {
        when (errorType) {
            1 -> onFailureListener("199", mContext.getString(R.string.timeout_message))
            2 -> onFailureListener(operationError?.errorCode, operationError?.displayMessage)
            else -> onFailureListener("-1", mContext.getString(R.string.unknown_message))
        }
    }

    override fun onValidateMobileNumberResponse(token: String?, operationStatus: Int?) {
        validateMobileNumberListener?.onSuccessfully(token, operationStatus)
    }

    fun validateMobileNumber(mobileNumber: String, validationCode: String, listener: IValidateMobileNumberListener) {
        // The listener is stored before the presenter call, so callbacks raised during that call
        // still find it.
        validateMobileNumberListener = listener
        presenter.validateMobileNumber(mobileNumber, validationCode)
    }
}
