package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.VerticalChainScope

/**
 * Two links are made, both with zero margin; only the first reads reference.
 */
class ConstrainFromReference(val reference: ConstrainedLayoutReference) : Function1<VerticalChainScope, Unit> {
    override operator fun invoke(scope: VerticalChainScope) = Unit.apply {
        scope.top.linkTo(reference.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
