package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.i

object ConstrainFourthLambda : (i) -> Unit {

    /**
     * Same body as ConstrainThirdLambda, but a distinct object with its own identity.
     */
    override fun invoke(constrain: i) {
        constrain.a()
    }
}
