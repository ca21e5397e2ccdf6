/*
 * Holds the environment preferences and ContactLauncher, which PrivacyActivity reads directly.
 */
package com.brilario.profile.privacy

import com.brilario.data.sharedpreferences.EnvironmentPreferences

class PrivacyPresenter(
    preferences: EnvironmentPreferences,
    navigator: ContactLauncher
) {
    val preferences: EnvironmentPreferences = preferences
    val navigator: ContactLauncher = navigator
}
