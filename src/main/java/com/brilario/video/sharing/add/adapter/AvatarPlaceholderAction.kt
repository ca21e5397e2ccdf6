/*
 * Counterpart of AvatarLoadedAction, passed first to DrawableTarget, which hides the profile
 * picture and shows the initials text instead.
 */
package com.brilario.video.sharing.add.adapter

import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.video.databinding.ItemAccountMemberBinding

class AvatarPlaceholderAction(
    private val headerBinding: ItemAccountMemberBinding,
) : () -> Unit {
    override fun invoke() {
        headerBinding.profilePicture.hide()
        headerBinding.initials.show()
    }
}
