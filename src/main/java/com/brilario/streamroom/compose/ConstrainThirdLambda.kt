package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.i

object ConstrainThirdLambda : (i) -> Unit {

    /**
     * A stateless singleton, so one instance serves every call site.
     */
    override fun invoke(constrain: i) {
        constrain.a()
    }
}
