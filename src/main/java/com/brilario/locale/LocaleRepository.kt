package com.brilario.locale

import android.content.Context

/**
 * Keeps the locale whose content the app holds now, as a language tag.
 */
class LocaleRepository(context: Context) {

    private val prefs = context.getSharedPreferences("locale_preferences", Context.MODE_PRIVATE)

    var lastKnownLocale: String?
        get() = prefs.getString(LAST_KNOWN_LOCALE, null)
        set(value) = prefs.edit().putString(LAST_KNOWN_LOCALE, value).apply()

    private companion object {
        const val LAST_KNOWN_LOCALE = "last_known_locale"
    }
}
