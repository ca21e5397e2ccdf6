/*
 * Hides the widget it constrains by setting its visibility to Gone, so it takes no space in the
 * layout.
 */
package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Visibility

object ConstrainFourthLambda : (ConstrainScope) -> Unit {

    override fun invoke(constrain: ConstrainScope) {
        constrain.visibility = Visibility.Gone
    }
}
