/*
 * Records an arrival through a deep link, logs it, and replaces whatever link the store held with
 * the new one.
 */
package com.brilario.data.deeplink

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.DeeplinkEvents
import timber.log.Timber

class DeepLinkHandler(val store: DeepLinkStore) {

    fun handleDeepLink(string: String) {
        Analytics.track(DeeplinkEvents.ArrivedViaDeeplinkEvent(string))
        Timber.d("Deep link onSuccess URL: $string")
        // Clearing comes first, so an empty string leaves no link stored and hasDeepLink then
        // returns false.
        store.clearDeepLink()
        val prefs = store.prefs
        if (string.isNotEmpty()) {
            prefs.prefs.edit().putString("deep_link", string).apply()
        }
    }

    companion object {
        val allowedHosts = setOf("www.brilario.com", "brilario.com", "lh68.app.link", "bnc.lt")
        val specialChars = listOf('$', '~', '+')
    }
}
