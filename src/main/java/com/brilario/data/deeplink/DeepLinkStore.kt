/*
 * Keeps a single deep link in preferences under the key deep_link and reads query values back out
 * of it.
 */
package com.brilario.data.deeplink

import com.brilario.data.sharedpreferences.DeepLinkPreferences
import com.brilario.domain.library.Titled
import timber.log.Timber

class DeepLinkStore(val prefs: DeepLinkPreferences) : Titled {

    fun clearDeepLink() {
        prefs.prefs.edit().clear().apply()
        Timber.d("Deep link clean up")
    }

    /**
     * An unset key reads as the empty default, so a missing link and an empty link both count as
     * absent.
     */
    fun hasDeepLink() = getStoredDeepLink().isNullOrEmpty().not()

    // Returns the value of the procedure_code query parameter of the stored deep link
    override val name: String? get() {
        // Example: a link ending in ?a=1&procedure_code=42 splits to a=1&procedure_code=42, then
        // to procedure_code=42, then to 42.
        if (hasDeepLink() && getStoredDeepLink()?.contains("procedure_code") == true) {
            return getStoredDeepLink()
                ?.split("?")
                ?.last()
                ?.split("&")
                ?.firstOrNull { it.contains("procedure_code") }
                ?.split("=")
                ?.last()
        }
        return null
    }

    fun getStoredDeepLink(): String? {
        val deepLink = prefs.prefs.getString("deep_link", "")
        return deepLink
    }
}
