package com.brilario.welcome.welcome

import androidx.compose.runtime.Composer
import com.brilario.data.sharedpreferences.EndpointSharedPreferences.EnvironmentType

/**
 * Preview: no endpoints, US region, banner shown; it differs from First and Second only in the
 * banner.
 */
object EndpointPickerPreviewThird : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // Skip only when the force bit is clear and the composer allows skipping.
    if ((changed and 0b1011) == 0b0010 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      WelcomeComposables.WelcomeScreen(
        null,
        androidx.activity.r.C0(
          WelcomeViewState(
            environmentType = EnvironmentType.BLUE,
            endpoints = emptyList(),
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
