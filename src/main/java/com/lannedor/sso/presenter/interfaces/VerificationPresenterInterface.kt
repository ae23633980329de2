package com.lannedor.sso.presenter.interfaces

import com.lannedor.sso.service.model.error.SSOOperationError

/**
 * Callbacks for the mobile verification flow. Response callbacks take nullable id, token and
 * status, so implementations must handle each of them being absent.
 */
interface VerificationPresenterInterface {

    /**
     * on the verification must be called validation for Mobile Number
     * and must be called a request to server
     * if the mobile number not be entered or not valid called this method
     */
    fun onEmptyMobileNumber()

    /**
     * on the verification operation must be called validation for validationCode
     * and must be called a request to server
     * if the code not be entered called this method
     */
    fun onEmptyValidationCode()

    /**
     * on the verification operation must be called validation for deviceId
     * and must be called a request to server
     * if the device identifier not be entered called this method
     */
    fun onEmptyDeviceId()

    /**
     * must be implement and callback for DeclareMobileNumber
     * if operation success this method called with success
     * and if not success called with failure status
     */
    fun onDeclareMobileNumberResponse(mobileValidationCodeId: Int?, operationStatus: Int?)

    /**
     * must be implement and callback for ValidateMobileNumber
     * if operation success this method called with success
     * and if not success called with failure status
     */
    fun onValidateMobileNumberResponse(token: String?, operationStatus: Int?)

    /**
     * if each verification operation fail called with failure status
     */
    fun onFailure(errorType: Int, operationError: SSOOperationError?)
}
