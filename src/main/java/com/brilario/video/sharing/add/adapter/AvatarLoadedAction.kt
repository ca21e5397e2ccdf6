/*
 * Image-load callback for a member row that makes the profile picture visible and hides the
 * initials text once a drawable arrives.
 */
package com.brilario.video.sharing.add.adapter

import android.graphics.drawable.Drawable
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.video.databinding.ItemAccountMemberBinding

class AvatarLoadedAction(
    private val headerBinding: ItemAccountMemberBinding
) : (Drawable) -> Unit {

    override fun invoke(p1: Drawable) {
        headerBinding.profilePicture.show()
        headerBinding.initials.hide()
    }
}
