package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.i

object ConstrainFifthLambda : (i) -> Unit {

    /**
     * Same body as ConstrainThirdLambda, but a separate singleton with its own identity.
     */
    override fun invoke(constrain: i) {
        constrain.a()
    }
}
