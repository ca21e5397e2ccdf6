/*
 * Stretches a vertical chain from the bottom of the given reference down to its parent's bottom,
 * so the chain fills the space below that reference.
 */
package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.VerticalChainScope

class LinkConstraint(
    private val constraintRef: ConstrainedLayoutReference
) : (VerticalChainScope) -> Unit {

    override fun invoke(constrain: VerticalChainScope) {
        constrain.top.linkTo(constraintRef.bottom)
        constrain.bottom.linkTo(constrain.parent.bottom)
    }
}
