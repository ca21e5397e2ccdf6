package com.brilario.video.sharing.compose.widgets.newlyaddeduser

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Stretches the name from the avatar's end to the subtitle's start and centres it vertically.
 */
internal class NameConstraints(
    private val avatar: ConstrainedLayoutReference,
    private val subtitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(avatar.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(subtitle.start)
        // A member who is not external has no subtitle, whose reference then sits at the parent's start: the name
        // keeps to the avatar's end instead of centring between the two, over the avatar.
        constrainAs.horizontalBias = 0f
    }
}
