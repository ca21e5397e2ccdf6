package com.brilario.welcome.welcome

/**
 * Each field is created once when this object initialises, so every use shares the same instance.
 */
object ComposableSingletons {
  val pagerPage = androidx.compose.runtime.internal.b.c(250283101, EndpointItemContent, false)
  val doximityInfo = androidx.compose.runtime.internal.b.c(512140966, DoximityInfoContent, false)
  val selectedEndpointLabel = androidx.compose.runtime.internal.b.c(1473180678, SelectedEndpointLabel, false)
  val endpointSelectorIcon = androidx.compose.runtime.internal.b.c(-537091448, DnsIconContent, false)
  val typeYourOwnLabel = androidx.compose.runtime.internal.b.c(700200007, TypeYourOwnLabel, false)
  val deleteEndpointIcon = androidx.compose.runtime.internal.b.c(660363621, ClearIconContent, false)

  /**
   * The results are thrown away, so none of the preview objects can be reached through a field
   * here.
   */
  init {
    // Preview content is registered but not kept
    androidx.compose.runtime.internal.b.c(-239598825, EndpointPickerPreviewFirst, false)
    androidx.compose.runtime.internal.b.c(530420898, EndpointPickerPreviewSecond, false)
    androidx.compose.runtime.internal.b.c(264633569, EndpointPickerPreviewThird, false)
    androidx.compose.runtime.internal.b.c(1235557305, EndpointPickerPreviewBlue, false)
    androidx.compose.runtime.internal.b.c(-862869387, EndpointPickerPreviewEmpty, false)
    androidx.compose.runtime.internal.b.c(-1272692515, EndpointPickerPreviewSelected, false)
  }
}
