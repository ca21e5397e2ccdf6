/*
 * Toggles the Doximity help banner: each tap stores a copy of the UI state with the visibility
 * flag flipped.
 */
package com.brilario.welcome.welcome

class DoximityHelpClickHandler(private val viewModel: WelcomeViewModel) : Function0<Unit> {
  override fun invoke() {
    val doximityHelpBannerVisible = viewModel.uiState.value.doximityHelpBannerVisible
    viewModel.uiState.value = viewModel.uiState.value.copy(doximityHelpBannerVisible = !doximityHelpBannerVisible)
  }
}
