/*
 * Holds the base URL, logging switch and certificate pinner a presenter chains in, and passes the
 * current three to SSOApiClient each time service() is called, so a later change applies to the
 * next request.
 */
package com.lannedor.sso.presenter

import com.lannedor.sso.service.SSOApiClient
import okhttp3.CertificatePinner

/** What the SSO presenters share: the fluent settings of the SSO server they call, and its service. */
@Suppress("UNCHECKED_CAST")
abstract class SSOServicePresenter<P : SSOServicePresenter<P>> {
    private var baseUrl: String? = null
    private var enableLogging: Boolean? = null
    private var certificatePinner: CertificatePinner? = null

    fun setBaseUrl(baseUrl: String?): P {
        this.baseUrl = baseUrl
        // The cast lets a subclass chain calls on its own type.
        return this as P
    }

    fun enableLogging(enableLogging: Boolean?): P {
        this.enableLogging = enableLogging
        return this as P
    }

    fun certificatePinner(certificatePinner: CertificatePinner?): P {
        this.certificatePinner = certificatePinner
        return this as P
    }

    protected fun service() = SSOApiClient.getSSOApiService(baseUrl, enableLogging, certificatePinner)
}
