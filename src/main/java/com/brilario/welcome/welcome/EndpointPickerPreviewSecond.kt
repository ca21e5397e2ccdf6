/*
 * Preview of the welcome screen showing the Doximity button with its help banner closed, an empty
 * endpoint list and BLUE as the current endpoint.
 */
package com.brilario.welcome.welcome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType

object EndpointPickerPreviewSecond : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    WelcomeScreen(
      viewState = rememberUpdatedState(
        WelcomeViewState(
          currentEndpoint = EnvironmentType.BLUE,
          endpoints = emptyList(),
          doximityButtonVisible = true,
          doximityHelpBannerVisible = false
        )
      ),
    )
  }
}
