/*
 * When invoked, passes its invitation to fragment.delegate as ignored; with a null delegate it
 * does nothing.
 */
package com.brilario.home.ui

import com.brilario.domain.video.model.InvitationModel

class ListenerVideoC(private val fragment: HomeFragment, private val video: InvitationModel) : () -> Unit {
    override fun invoke() {
        fragment.delegate?.onInvitationIgnored(video)
    }
}
