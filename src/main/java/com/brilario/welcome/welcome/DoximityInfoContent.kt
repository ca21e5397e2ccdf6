package com.brilario.welcome.welcome

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.brilario.R
import com.brilario.core.compose.HelpBanner
import com.brilario.core.compose.SwipeDirection

/**
 * The animated visibility scope is not used; the banner only reads the string and typography.
 */
object DoximityInfoContent : @Composable (AnimatedVisibilityScope) -> Unit {
  /**
   * Shows the Doximity sign-up help banner inside an animated visibility scope.
   */
  @Composable
  override fun invoke(it: AnimatedVisibilityScope) {
    HelpBanner(
      text = AnnotatedString(stringResource(R.string.signup_doximity_info)),
      orientation = SwipeDirection.Down,
      fontSize = MaterialTheme.typography.body2.fontSize,
    )
  }
}
