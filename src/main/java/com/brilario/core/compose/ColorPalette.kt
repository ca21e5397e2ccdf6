package com.brilario.core.compose

import androidx.compose.ui.graphics.Color

/**
 * All colours are fully opaque ARGB values; lightGrey and gainsboro hold the same value.
 */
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
  val lightGrey = Color(0xFFDCDCDC)
  val grey = Color(0xFF777777)
  val silver = Color(0xFFBFBFBF)
  val paleGrey = Color(0xFFECECEC)
  val midGrey = Color(0xFF999999)
  val gainsboro = Color(0xFFDCDCDC)
  val black = Color(0xFF000000)
  val cornflowerBlue = Color(0xFF4A7DFF)
}
