/*
 * Callback that reports the stored invitation as declined to the fragment delegate. Nothing
 * happens while delegate is null.
 */
package com.brilario.home.ui

import com.brilario.domain.video.model.InvitationModel

class NotifyInvitationAction(val fragment: HomeFragment, val invitation: InvitationModel) : () -> Unit {
    override fun invoke() {
        this.fragment.delegate?.onInvitationDeclined(this.invitation)
    }
}
