package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

/**
 * A copy of [ConstrainSiblingEdges] but allows a start and end lambda to take in separate inputs.
 *
 * @param firstReference corresponds to the sibling [ConstrainedLayoutReference] which the constrain scope will call [linkTo] on to set the start to the end of the provided [firstReference]
 * @param secondReference corresponds to the sibling [ConstrainedLayoutReference] which the constrain scope will call [linkTo] on to set the end to the start of the provided [secondReference]
 */
class ConstrainSiblingEdgesFromTwo(
    private val firstReference: ConstrainedLayoutReference,
    private val secondReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Start and end are anchored to two different siblings with zero margins, so the layout sits
     * between firstReference and secondReference.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(firstReference.end, 0.dp)
            end.linkTo(secondReference.start, 0.dp)
        }
    }
}
