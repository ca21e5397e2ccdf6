/*
 * Draws the ic_help drawable as an Icon tinted with ColorPalette.colorSwatch21, giving "Help
 * button" as its content description for accessibility.
 */
package com.brilario.core.compose.buttons

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brilario.R
import com.brilario.core.compose.ColorPalette

object HelpIconContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painterResource(R.drawable.ic_help),
            "Help button",
            tint = ColorPalette.colorSwatch21,
        )
    }
}
