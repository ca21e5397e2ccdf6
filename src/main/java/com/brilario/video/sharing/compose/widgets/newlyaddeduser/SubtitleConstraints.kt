package com.brilario.video.sharing.compose.widgets.newlyaddeduser

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Puts the subtitle under the name, starting where the name starts.
 */
internal class SubtitleConstraints(
    private val name: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(name.start)
        constrainAs.top.linkTo(name.bottom)
    }
}
