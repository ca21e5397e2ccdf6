/*
 * Wraps one EnvironmentPreferences instance in a class with no other behavior.
 */
package com.brilario.data.offline

import com.brilario.data.sharedpreferences.EnvironmentPreferences

class EndpointPrefsHolder(
    val endpointSharedPreferencesManager: EnvironmentPreferences
)
