package com.brilario.welcome.welcome

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.c7
import androidx.compose.material.d7
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.text.AnnotatedString
import com.brilario.R
import com.brilario.core.compose.HelpBanners
import com.brilario.core.compose.SwipeDirection

/**
 * Unlike the other content objects, this has no skip check, so the banner is built on every call
 * and [it] and changed are ignored.
 */
object DoximityInfoContent : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
  /**
   * Shows the Doximity sign-up help banner inside an animated visibility scope.
   */
  @OptIn(InternalComposeApi::class)
  override fun invoke(it: AnimatedVisibilityScope, composer: Composer, changed: Int) {
    HelpBanners.HelpBanner(
      null,
      AnnotatedString(androidx.activity.u.F(R.string.signup_doximity_info, composer)),
      SwipeDirection.Down,
      null,
      null,
      (composer.consume(d7.a) as c7).j.a.b,
      composer,
      384,
      25
    )
  }
}
