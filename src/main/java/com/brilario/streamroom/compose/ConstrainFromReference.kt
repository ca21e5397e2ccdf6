package com.brilario.streamroom.compose

import androidx.collection.c
import androidx.constraintlayout.compose.j
import androidx.constraintlayout.compose.l0

/**
 * Two c.z calls are made, both with zero margin; only the first reads reference.
 */
class ConstrainFromReference(val reference: j) : Function1<l0, Unit> {
    override operator fun invoke(scope: l0) = Unit.apply {
        c.z(scope.d, reference.e, 0.0f, 6)
        c.z(scope.e, scope.c.e, 0.0f, 6)
    }
}
