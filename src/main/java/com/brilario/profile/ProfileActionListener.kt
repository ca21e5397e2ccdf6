/*
 * Callbacks that VerificationStatusPresenter invokes for its verify button and more-info link.
 */
package com.brilario.profile

interface ProfileActionListener {
    fun onVerifyClick()
    fun onMoreInfoClick()
}
