package com.brilario.streamroom.compose

import androidx.compose.ui.text.platform.j
import androidx.constraintlayout.compose.l0

class TextConstraint(
    private val textRef: j
) : (l0) -> Unit {

    /**
     * The cast throws ClassCastException if textRef.v holds any other type.
     */
    override fun invoke(constrain: l0) {
        androidx.collection.c.z(constrain.d, constrain.c.c, 0.0f, 6)
        androidx.collection.c.z(constrain.e, textRef.v as androidx.constraintlayout.compose.l.a, 0.0f, 6)
    }
}
