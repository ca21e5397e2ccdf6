package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.ConstrainScope

/**
 * This is a stateless singleton: every call links the top to the parent's top with zero margin.
 */
object ParentLinkConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) = Unit.apply {
        scope.top.linkTo(scope.parent.top)
    }
}
