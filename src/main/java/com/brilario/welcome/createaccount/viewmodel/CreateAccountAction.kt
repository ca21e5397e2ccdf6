package com.brilario.welcome.createaccount.viewmodel

/**
 * User actions the IAM create-account screen passes to its view model.
 */
sealed class CreateAccountAction {
    /** The sign-up button, or accepting the EULA, which goes on with sign-up. */
    object SignUpClick : CreateAccountAction()
}
