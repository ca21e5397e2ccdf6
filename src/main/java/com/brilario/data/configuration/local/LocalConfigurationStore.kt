/*
 * Reads feature flags from a JSON string-to-string map kept in private shared preferences under
 * "BUCKETS". Each flag is computed once, when the store is built, so later changes to the stored
 * map are not seen.
 */
package com.brilario.data.configuration.local

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

class LocalConfigurationStore(context: Context) {

    companion object {
        val gson = Gson()
    }

    val preferences: SharedPreferences = context.getSharedPreferences(
        "CONFIGURATION_SETTINGS",
        Context.MODE_PRIVATE
    )

    fun getBuckets(): Map<String, String> {
        val json = preferences.getString("BUCKETS", "")
        return if (json.isNullOrEmpty()) {
            emptyMap()
        } else
            gson.fromJson(json, BucketsTypeToken().type)
    }

    /**
     * A missing key yields null, and null.toBoolean() is false; only "true", ignoring case, turns
     * a flag on.
     */
    val skipButtonEnabled = getBuckets()["skip_button_on_name"].toBoolean()

    val spanishPortugueseTranslationEnabled = getBuckets()["spanish_portuguese_translation_feature_toggle"].toBoolean()
}
