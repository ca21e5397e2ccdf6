/*
 * Pins the avatar to the tile's start edge and to both its top and bottom, which centres it
 * vertically in the tile.
 */
package com.brilario.video.sharing.compose.widgets.newlyaddeduser

import androidx.constraintlayout.compose.ConstrainScope

internal object AvatarConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
