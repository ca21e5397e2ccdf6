/*
 * Holds the preferences file name that the studio manager factory opens.
 */
package com.brilario.data.sharedpreferences

class StudioConfigurationSharedPrefsModule {
    internal val STUDIO_SHARED_PREFERENCES = "STUDIO_PREFS"

}
