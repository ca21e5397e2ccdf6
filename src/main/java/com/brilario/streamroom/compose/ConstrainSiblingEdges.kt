package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

/**
 * Constrains the start of the given layout to the end of the given [reference], and
 * the end of the layout to the end of the parent.
 * @param reference corresponds to the layout reference which the constrain scope will call [linkTo] on to set the start to the end of the provided [reference]
 */
class ConstrainSiblingEdges(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Being a (ConstrainScope) -> Unit, an instance can be passed wherever a constrain lambda is
     * expected.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(reference.end, 0.dp)
            // Unlike the start, the end is anchored to the parent, not to a sibling.
            end.linkTo(parent.end, 0.dp)
        }
    }
}
