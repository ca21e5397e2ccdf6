package com.brilario.welcome.welcome

import androidx.compose.runtime.Composer
import com.brilario.welcome.welcome.model.WelcomeItem

/**
 * Called with a page index; the index must lie within WelcomeItem.items, or the lookup below
 * throws.
 */
object EndpointItemContent : Function3<Int, Composer, Int, Unit> {
  /**
   * Shows the welcome item at position [it].
   */
  override fun invoke(it: Int, composer: Composer, changed: Int) {
    var dirty = changed
    // When the caller passes no change state for [it], ask the composer and record 0b100 for
    // changed or 0b010 for same.
    if ((changed and 0b0000_1110) == 0) {
      dirty = dirty or if (composer.changed(it)) 0b0000_0100 else 0b0000_0010
    }
    // Skip when the inputs are unchanged and the composer allows skipping
    if ((dirty and 0b0101_1011) == 0b0001_0010 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      WelcomeComposables.PagerPage(null, WelcomeItem.items[it], composer, 0, 1)
    }
  }
}
