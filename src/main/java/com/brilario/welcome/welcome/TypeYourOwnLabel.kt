package com.brilario.welcome.welcome

import androidx.compose.material.b7
import androidx.compose.runtime.Composer

/**
 * Fixed English text, not read from a string resource, so it is not localised.
 */
object TypeYourOwnLabel : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0b1011) == 0b0010 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      b7.c(
        "type your own", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
        composer, 6, 0, 131070
      )
    }
  }
}
