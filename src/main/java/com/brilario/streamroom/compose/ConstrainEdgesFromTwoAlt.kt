package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * The argument order matters: firstReference goes to the first linkTo and secondReference to the
 * second; both use zero margin.
 */
class ConstrainEdgesFromTwoAlt(val firstReference: ConstrainedLayoutReference, val secondReference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(scope: ConstrainScope) = Unit.apply {
        scope.top.linkTo(firstReference.bottom)
        scope.bottom.linkTo(secondReference.top)
    }
}
