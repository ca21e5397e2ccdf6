package com.brilario.welcome.login.signin.model

/**
 * User actions on the sign-in screen. SignInActivity implements it and turns each action into a
 * view-model update or a navigation.
 */
interface SignInListener {
    fun onLoginSelected()

    fun onCreateAccountSelected()

    fun onContinueClicked()

    fun onBackClicked()

    fun onEmailChanged(email: String)
}
