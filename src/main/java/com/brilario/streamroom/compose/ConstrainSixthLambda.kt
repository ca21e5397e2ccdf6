/*
 * Passes the scope it receives to its a() method and does nothing else.
 */
package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.i

object ConstrainSixthLambda : (i) -> Unit {

    override fun invoke(constrain: i) {
        constrain.a()
    }
}
