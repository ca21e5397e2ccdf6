package com.brilario.video.sharing.compose.widgets.newlyaddeduser

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Stretches the name from the avatar's end to the tile's end and centres it vertically.
 */
internal class NameConstraints(
    private val avatar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(avatar.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Held to that width, so a longer name ends in its ellipsis inside the tile.
        constrainAs.width = Dimension.fillToConstraints
    }
}
