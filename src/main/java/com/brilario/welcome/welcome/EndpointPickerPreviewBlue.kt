/*
 * Preview of the welcome screen with BLUE as both the current endpoint and the only listed
 * endpoint, showing the Doximity button together with its help banner.
 */
package com.brilario.welcome.welcome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType

object EndpointPickerPreviewBlue : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    val environmentType = EnvironmentType.BLUE
    WelcomeScreen(
      viewState = rememberUpdatedState(
        WelcomeViewState(
          currentEndpoint = environmentType,
          endpoints = listOf(environmentType),
          doximityButtonVisible = true,
          doximityHelpBannerVisible = true
        )
      ),
    )
  }
}
