package com.brilario.streamroom.compose

import androidx.collection.c
import androidx.constraintlayout.compose.i

/**
 * This is a stateless singleton: every call passes zero margin and 6 to c.z.
 */
object ParentLinkConstraint : Function1<i, Unit> {
    override fun invoke(scope: i) = Unit.apply {
        c.z(scope.e, scope.c.c, 0.0f, 6)
    }
}
