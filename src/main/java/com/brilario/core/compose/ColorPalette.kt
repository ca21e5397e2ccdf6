/*
 * Holds the app's colours as opaque ARGB constants and exposes them again under positional swatch
 * names and role names. The swatch and role getters return the base vals, so changing one base
 * colour changes every alias that points at it.
 */
package com.brilario.core.compose

import androidx.compose.ui.graphics.Color

object ColorPalette {
  val green = Color(0xFF7ECA2A)
  val amber = Color(0xFFFFAD00)
  val magenta = Color(0xFFE5057F)
  val red = Color(0xFFED002A)
  val teal = Color(0xFF00DCB9)
  val charcoal = Color(0xFF1E1E1E)
  val blue = Color(0xFF285EFF)
  val offWhite = Color(0xFFF5F5F5)
  val deepBlue = Color(0xFF1010EB)
  val navy = Color(0xFF140F4B)
  val white = Color(0xFFFFFFFF)
  val brightRed = Color(0xFFFF3056)
  val darkGrey = Color(0xFF3C3C3C)
  /**
   * lightGrey and gainsboro hold the same value, so they compare equal and look identical.
   */
  val lightGrey = Color(0xFFDCDCDC)
  val grey = Color(0xFF777777)
  val silver = Color(0xFFBFBFBF)
  val paleGrey = Color(0xFFECECEC)
  val midGrey = Color(0xFF999999)
  val gainsboro = Color(0xFFDCDCDC)
  val black = Color(0xFF000000)
  val cornflowerBlue = Color(0xFF4A7DFF)

  /*
   * The same colours by their position in the palette above (colorSwatch1 is green, colorSwatch21
   * cornflowerBlue), the names most screens use.
   */
  val colorSwatch1 get() = green
  val colorSwatch2 get() = amber
  val colorSwatch3 get() = magenta
  val colorSwatch4 get() = red
  val colorSwatch5 get() = teal
  val colorSwatch6 get() = charcoal
  val colorSwatch7 get() = blue
  val colorSwatch8 get() = offWhite
  val colorSwatch9 get() = deepBlue
  val colorSwatch10 get() = navy
  val colorSwatch11 get() = white
  val colorSwatch12 get() = brightRed
  val colorSwatch13 get() = darkGrey
  val colorSwatch14 get() = lightGrey
  val colorSwatch15 get() = grey
  val colorSwatch16 get() = silver
  val colorSwatch17 get() = paleGrey
  val colorSwatch18 get() = midGrey
  val colorSwatch19 get() = gainsboro
  val colorSwatch20 get() = black
  val colorSwatch21 get() = cornflowerBlue

  /* The same colours by the roles the screens name them for. */
  val PrimaryGreen get() = green
  val PrimaryBlue get() = blue
  val PrimaryDarkBlue get() = navy
  val AccentBlue get() = deepBlue
  val LightBlue2 get() = cornflowerBlue
  val IconTextColor get() = darkGrey
  val ErrorIconColor get() = red
  val LoadingIndicatorColor get() = deepBlue
  val Border get() = lightGrey
  val IndicatorInactive get() = silver
  val SecondaryTextColor get() = grey
  val TitleText get() = navy
  val focusedIndicatorColor get() = deepBlue
  val unfocusedIndicatorColor get() = lightGrey
  val npsScaleBackground get() = paleGrey
  val dividerColor get() = silver
}
