package com.brilario.welcome.eula

/**
 * Implemented by the IAM screens that host [EulaDialogFragment]. The dialog reports acceptance to
 * its activity through [EulaAcceptListener.onEulaAccept], which runs both callbacks; each screen
 * overrides the one it needs (the terms screen ticks its box, the create-account screen goes on
 * with sign-up) and leaves the other empty.
 */
interface EulaCallbacks : EulaAcceptListener {

    fun checkAcceptBox() {}

    fun onCreateAccountClick() {}

    override fun onEulaAccept() {
        checkAcceptBox()
        onCreateAccountClick()
    }
}
