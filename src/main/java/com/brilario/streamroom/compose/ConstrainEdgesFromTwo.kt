package com.brilario.streamroom.compose

import androidx.collection.c
import androidx.constraintlayout.compose.i
import androidx.constraintlayout.compose.j

/**
 * firstReference feeds the first c.z call and secondReference the second, always with zero margin.
 */
class ConstrainEdgesFromTwo(val firstReference: j, val secondReference: j) : Function1<i, Unit> {
    override operator fun invoke(scope: i) = Unit.apply {
        c.z(scope.e, firstReference.e, 0.0f, 6)
        c.z(scope.g, secondReference.c, 0.0f, 6)
    }
}
