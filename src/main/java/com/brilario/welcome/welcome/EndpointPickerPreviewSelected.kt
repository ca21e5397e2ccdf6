package com.brilario.welcome.welcome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType

/**
 * Preview: like the Blue preview, but outside the US region (no Doximity button) and with the
 * custom endpoint input shown.
 */
object EndpointPickerPreviewSelected : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    val environmentType = EnvironmentType.BLUE
    val endpoints = listOf(environmentType)
    WelcomeScreen(
      viewState = rememberUpdatedState(
        WelcomeViewState(
          currentEndpoint = environmentType,
          endpoints = endpoints,
          doximityButtonVisible = false,
          customEndpointInputVisible = true,
          doximityHelpBannerVisible = true
        )
      ),
    )
  }
}
