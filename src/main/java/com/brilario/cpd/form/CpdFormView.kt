/*
 * Defines the two-way contract for the form screen. FormEvents carries input and submit events
 * from the screen to the presenter, and the outer methods let the presenter fill fields and show
 * state.
 */
package com.brilario.cpd.form

import com.brilario.core.api.ApiErrorCode

interface CpdFormView {

    interface FormEvents {

        fun onInputChanged(nameInput: String, emailInput: String, licenseInput: String)

        fun requestCertificate(
            procedureUuid: String,
            nameInput: String,
            emailInput: String,
            licenseInput: String
        )
    }

    fun fillFields(fullName: String, userEmail: String)

    fun showLoading()

    fun disableSubmit()

    fun enableSubmit()

    fun showError(responseCode: ApiErrorCode)

    fun hideLoading()
}
