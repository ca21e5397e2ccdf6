package com.brilario.welcome.welcome

import androidx.compose.runtime.Composable
import com.brilario.welcome.welcome.model.WelcomeItem

/**
 * Called with a page index; the index must lie within WelcomeItem.items, or the lookup below
 * throws.
 */
object EndpointItemContent : @Composable (Int) -> Unit {
  /**
   * Shows the welcome item at position [it].
   */
  @Composable
  override fun invoke(page: Int) {
    PagerPage(item = WelcomeItem.items[page])
  }
}
