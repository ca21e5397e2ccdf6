package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * firstReference feeds the first linkTo and secondReference the second, always with zero margin.
 */
class ConstrainEdgesFromTwo(val firstReference: ConstrainedLayoutReference, val secondReference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(scope: ConstrainScope) = Unit.apply {
        scope.top.linkTo(firstReference.bottom)
        scope.bottom.linkTo(secondReference.top)
    }
}
