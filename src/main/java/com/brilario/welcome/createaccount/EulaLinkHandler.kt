/*
 * Routes a tap on the EULA link span to the delegate.
 */
package com.brilario.welcome.createaccount

class EulaLinkHandler(private val activity: CreateAccountActivity) : () -> Unit {
    override fun invoke() {
        activity.delegate?.onEulaLinkClicked()
    }

}
