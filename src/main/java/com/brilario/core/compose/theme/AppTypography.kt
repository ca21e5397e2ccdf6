/*
 * Builds the app's Material Typography from one three-face font family. Most text styles are
 * derived from a shared 16 sp base, so they differ from it only in colour, weight or size.
 */
package com.brilario.core.compose.theme

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.brilario.R
import com.brilario.core.compose.ColorPalette

object AppTypography {
    /**
     * Maps the regular, italic and bold faces to weight and style pairs, which Compose uses to
     * pick a face for each text style.
     */
    val fontFamily = FontFamily(
        Font(R.font.nunito_sans_regular, FontWeight.Normal, FontStyle.Normal),
        Font(R.font.nunito_sans_italic, FontWeight.Normal, FontStyle.Italic),
        Font(R.font.nunito_sans_bold, FontWeight.Bold, FontStyle.Normal)
    )

    val typography = run {
        val bodySizes = 16.sp
        // Each copy below keeps every Base field it does not name. For example, caption keeps the
        // family but changes size to 12 sp, colour and weight, while button keeps 16 sp and only
        // becomes white and bold.
        val Base = TextStyle(
            color = ColorPalette.colorSwatch13,
            fontSize = bodySizes,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily
        )

        // Builds h5 from scratch at 24 sp rather than from Base. Styles not passed here, such as
        // body2 or h1, take the Material defaults with defaultFontFamily applied to them.
        Typography(
            defaultFontFamily = fontFamily,
            button = Base.copy(
                color = Color.White,
                fontWeight = FontWeight.Bold,
            ),
            body1 = Base,
            h5 = TextStyle(
                color = ColorPalette.colorSwatch9,
                fontSize = 24.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            ),
            subtitle1 = Base.copy(
                color = ColorPalette.colorSwatch10,
                fontWeight = FontWeight.Bold,
            ),
            caption = Base.copy(
                color = ColorPalette.colorSwatch18,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
            ),
        )
    }
}
