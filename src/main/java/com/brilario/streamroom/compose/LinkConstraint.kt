package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.j
import androidx.constraintlayout.compose.l0

class LinkConstraint(
    private val constraintRef: j
) : (l0) -> Unit {

    /**
     * The first call ties to the passed reference; the second only to the receiver's own c.
     */
    override fun invoke(constrain: l0) {
        androidx.collection.c.z(constrain.d, constraintRef.e, 0.0f, 6)
        androidx.collection.c.z(constrain.e, constrain.c.e, 0.0f, 6)
    }
}
