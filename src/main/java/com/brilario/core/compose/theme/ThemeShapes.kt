/*
 * Supplies a Material Shapes set in which small and medium components get 4 dp rounded corners and
 * large components get square corners.
 */
package com.brilario.core.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

object ThemeShapes {
    val buttonShape = Shapes(RoundedCornerShape(4.dp), RoundedCornerShape(4.dp), RoundedCornerShape(0.dp))
}
