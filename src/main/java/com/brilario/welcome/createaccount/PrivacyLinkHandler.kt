/*
 * Routes a privacy link tap to the delegate, if one is set.
 */
package com.brilario.welcome.createaccount

class PrivacyLinkHandler(private val activity: CreateAccountActivity) : () -> Unit {
    override fun invoke() {
        activity.delegate?.onPrivacyLinkClicked()
    }

}
