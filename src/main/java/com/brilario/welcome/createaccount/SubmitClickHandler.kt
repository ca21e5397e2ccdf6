/*
 * Routes the snackbar retry action to the delegate's submit, reusing stored credentials.
 */
package com.brilario.welcome.createaccount

class SubmitClickHandler(private val activity: CreateAccountActivity) : () -> Unit {

    override fun invoke() {
        activity.delegate?.onSubmitClicked()
    }

}
