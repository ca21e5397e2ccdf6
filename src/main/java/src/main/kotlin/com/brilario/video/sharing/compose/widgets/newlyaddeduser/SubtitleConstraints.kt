package com.brilario.video.sharing.compose.widgets.newlyaddeduser

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Starts the subtitle at the name's end and runs it to the parent's end, centred vertically. Name
 * and subtitle link to each other.
 */
internal class SubtitleConstraints(
    private val name: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(name.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
