/*
 * Immutable snapshot of the welcome screen; updates go through copy, and only the first three
 * fields lack defaults.
 */
package com.brilario.welcome.welcome

import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType

data class WelcomeViewState(
    val currentEndpoint: EnvironmentType,
    val endpoints: List<EnvironmentType>,
    val doximityButtonVisible: Boolean,
    val customEndpointInputVisible: Boolean = false,
    val doximityHelpBannerVisible: Boolean = false,
    val currentCustomEndpoint: String = ""
)
