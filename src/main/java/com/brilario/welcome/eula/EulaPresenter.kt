/*
 * Holds the environment preferences that the EULA dialog reads its address from.
 */
package com.brilario.welcome.eula

import com.brilario.data.sharedpreferences.EnvironmentPreferences

class EulaPresenter(val preferences: EnvironmentPreferences)
