/*
 * Checks how EnvironmentPreferences classifies the CURRENT_ENVIRONMENT value it reads from the
 * default shared preferences. A localhost URL counts as the test environment and a lowercase
 * commit-like string as a commit. The same string in upper case counts as free text.
 */
package com.brilario.data.sharedpreferences

import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnvironmentPreferencesTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun storedEnvironmentIsRecognisedByUrlOrAsCommitOrFreeText() {
        val preferences = EnvironmentPreferences(context, "https://live.example/")
        val store = PreferenceManager.getDefaultSharedPreferences(context)

        // commit() writes synchronously, so the value is in place before getEnvironmentType reads
        // it.
        store.edit().putString("CURRENT_ENVIRONMENT", "http://localhost:8080/").commit()
        assertEquals(EnvironmentPreferences.EnvironmentType.TEST, preferences.getEnvironmentType())

        store.edit().putString("CURRENT_ENVIRONMENT", "a1b2c3d").commit()
        assertEquals(EnvironmentPreferences.EnvironmentType.COMMIT, preferences.getEnvironmentType())

        store.edit().putString("CURRENT_ENVIRONMENT", "A1B2C3D").commit()
        // The same characters in upper case give FREETEXT, so the commit check is case-sensitive.
        assertEquals(EnvironmentPreferences.EnvironmentType.FREETEXT, preferences.getEnvironmentType())
    }
}
