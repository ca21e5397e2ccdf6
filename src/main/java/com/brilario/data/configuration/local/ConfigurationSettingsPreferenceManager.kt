/*
 * Reads configuration values kept as a JSON string map under "BUCKETS" in private shared
 * preferences, and derives a skip-button flag from the "skip_button_on_name" entry.
 */
package com.brilario.data.configuration.local

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ConfigurationSettingsPreferenceManager(context: Context) {
    private val preferences = context.getSharedPreferences(
        "CONFIGURATION_SETTINGS",
        Context.MODE_PRIVATE
    )

    /**
     * Read once at construction; true only when the entry equals "true" ignoring case, false when
     * it is absent.
     */
    val skipButtonOnName = getBuckets()["skip_button_on_name"].toBoolean()

    fun getBuckets(): Map<String, String> {
        val buckets = preferences.getString("BUCKETS", "")
        return if (buckets.isNullOrEmpty()) mapOf() else gson.fromJson(
            buckets,
            object : TypeToken<Map<String, String>>() {}.type
        )
    }

    companion object {
        private val gson = Gson()
    }
}
