/*
 * Keeps one instance of each small composable lambda the welcome screen uses as slot content; as
 * vals of an object they are created once, so every read returns the same lambda. Each forwards to
 * a single-purpose object, and init passes the six endpoint picker previews to the Compose
 * runtime.
 */
package com.brilario.welcome.welcome

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {
  val pagerPage: @Composable (Int) -> Unit = { EndpointItemContent(it) }
  /**
   * Passes its AnimatedVisibilityScope receiver as the plain argument that DoximityInfoContent
   * expects.
   */
  val doximityInfo: @Composable AnimatedVisibilityScope.() -> Unit = { DoximityInfoContent(this) }
  val selectedEndpointLabel: @Composable () -> Unit = { SelectedEndpointLabel() }
  val endpointSelectorIcon: @Composable () -> Unit = { DnsIconContent() }
  val typeYourOwnLabel: @Composable () -> Unit = { TypeYourOwnLabel() }
  val deleteEndpointIcon: @Composable () -> Unit = { ClearIconContent() }

  init {
    // Preview content is registered but not kept
    composableLambdaInstance(-239598825, false, EndpointPickerPreviewFirst)
    composableLambdaInstance(530420898, false, EndpointPickerPreviewSecond)
    composableLambdaInstance(264633569, false, EndpointPickerPreviewThird)
    composableLambdaInstance(1235557305, false, EndpointPickerPreviewBlue)
    composableLambdaInstance(-862869387, false, EndpointPickerPreviewEmpty)
    composableLambdaInstance(-1272692515, false, EndpointPickerPreviewSelected)
  }
}
