/*
 * Wraps one EnvironmentPreferences instance, the same shape as EndpointPrefsHolder.
 */
package com.brilario.data.offline

import com.brilario.data.sharedpreferences.EnvironmentPreferences

class EndpointPrefsWrapper(
    val endpointSharedPreferencesManager: EnvironmentPreferences
)
