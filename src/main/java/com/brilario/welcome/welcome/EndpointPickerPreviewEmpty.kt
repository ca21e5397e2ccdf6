/*
 * Preview of the welcome screen with no endpoints listed, the Doximity button hidden and its help
 * banner shown; BLUE is still the current endpoint.
 */
package com.brilario.welcome.welcome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType

object EndpointPickerPreviewEmpty : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    WelcomeScreen(
      viewState = rememberUpdatedState(
        WelcomeViewState(
          currentEndpoint = EnvironmentType.BLUE,
          endpoints = emptyList(),
          doximityButtonVisible = false,
          doximityHelpBannerVisible = true
        )
      ),
    )
  }
}
