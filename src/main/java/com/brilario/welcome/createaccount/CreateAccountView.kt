/*
 * Splits the create-account screen into two directions. The outer methods are what the presenter
 * side tells the screen to show. The nested delegate receives user events with the current email,
 * password and EULA state. CreateAccountActivity implements the outer interface and
 * CreateAccountDelegate the nested one.
 */
package com.brilario.welcome.createaccount

import com.brilario.core.api.ApiErrorCode

interface CreateAccountView {

    interface CreateAccountDelegate {
        fun onCredentialsEntered(email: String, password: String)
        fun onSubmitClicked()
        fun onEulaLinkClicked()
        fun onPrivacyLinkClicked()
        fun onPasswordChanged(email: String, password: String, eulaStatus: Boolean)
        fun onEmailChanged(email: String, password: String, eulaStatus: Boolean)
        fun onEulaCheckedChanged(email: String, password: String, eulaStatus: Boolean)
    }

    fun setEulaChecked(eulaChecked: Boolean)
    fun clearEmailError()
    fun clearPasswordError()
    fun showEmailError()
    fun showPasswordError()
    fun showApiError(responseCode: ApiErrorCode)
    fun showNoInternetError()
    fun showEulaDialog(eulaStatus: Boolean)
    fun setSubmitEnabled(isEnabled: Boolean)
    fun launchOnBoardingActivity()

}
