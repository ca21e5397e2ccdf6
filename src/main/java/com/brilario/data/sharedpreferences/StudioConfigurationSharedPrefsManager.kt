/*
 * Wraps a supplied SharedPreferences instance together with the key string for the studio setting.
 */
package com.brilario.data.sharedpreferences

import android.content.SharedPreferences

class StudioConfigurationSharedPrefsManager(val sharedPreferences: SharedPreferences) {

    val IS_STUDIO_CONFIG_ACTIVATED = "STUDIO_MODE_ENABLED"

}
