package com.brilario.welcome.welcome

import androidx.compose.runtime.Composer
import com.brilario.data.sharedpreferences.EndpointSharedPreferences.EnvironmentType

/**
 * Preview: like the Blue preview, but outside the US region and with selectedEndpointDisabled set
 * to true.
 */
object EndpointPickerPreviewSelected : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // Skip only when the force bit is clear and the composer allows skipping.
    if ((changed and 0b1011) == 0b0010 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val environmentType = EnvironmentType.BLUE
      val endpoints = listOf(environmentType)
      WelcomeComposables.WelcomeScreen(
        null,
        androidx.activity.r.C0(
          WelcomeViewState(
            environmentType = environmentType,
            endpoints = endpoints,
            isUSRegion = false,
            selectedEndpointDisabled = true,
            doximityHelpBannerVisible = true
          ),
          composer
        ),
        null, null, null, null, null, null, null,
        composer,
        0,
        509
      )
    }
  }
}
