package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.VerticalChainReference
import androidx.constraintlayout.compose.VerticalChainScope

class TextConstraint(
    private val textRef: VerticalChainReference
) : (VerticalChainScope) -> Unit {

    /**
     * Between the parent's top and the top of the chain textRef.
     */
    override fun invoke(constrain: VerticalChainScope) {
        constrain.top.linkTo(constrain.parent.top)
        constrain.bottom.linkTo(textRef.top)
    }
}
