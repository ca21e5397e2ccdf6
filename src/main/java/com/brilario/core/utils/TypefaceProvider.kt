/*
 * Maps each of three font styles to a bundled font resource and loads it through ResourcesCompat;
 * the non-null assertion throws if loading returns null.
 */
package com.brilario.core.utils

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.brilario.R

class TypefaceProvider(private val context: Context) {

  fun resolveTypeface(type: FontStyle): Typeface {
    val fontRes = when (type) {
      FontStyle.REGULAR -> R.font.nunito_sans_regular
      FontStyle.BOLD -> R.font.nunito_sans_bold
      FontStyle.ITALIC -> R.font.nunito_sans_italic
    }
    return ResourcesCompat.getFont(context, fontRes)!!
  }

  enum class FontStyle {
    REGULAR, BOLD, ITALIC
  }
}
