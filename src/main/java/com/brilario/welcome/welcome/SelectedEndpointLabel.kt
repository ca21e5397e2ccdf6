/*
 * Renders the fixed text "Selected endpoint", shared through
 * ComposableSingletons.selectedEndpointLabel.
 */
package com.brilario.welcome.welcome

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object SelectedEndpointLabel : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    Text("Selected endpoint")
  }
}
