package com.brilario.welcome.welcome

import androidx.compose.runtime.Composer
import com.brilario.data.sharedpreferences.EndpointSharedPreferences.EnvironmentType

/**
 * Preview: BLUE is both the current environment and the only listed endpoint, in the US region,
 * with the Doximity banner shown.
 */
object EndpointPickerPreviewBlue : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // Skip only when the force bit is clear and the composer allows skipping.
    if ((changed and 0b1011) == 0b0010 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val environmentType = EnvironmentType.BLUE
      WelcomeComposables.WelcomeScreen(
        null,
        androidx.activity.r.C0(
          WelcomeViewState(
            environmentType = environmentType,
            endpoints = listOf(environmentType),
            isUSRegion = true,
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
