package com.brilario.locale

import io.reactivex.functions.Action
import timber.log.Timber
import java.util.Locale

/**
 * Runs once the localised cache is cleared: the current locale becomes the last known one.
 */
class ActionConsumer(private val receiver: LocaleBroadcastReceiver, private val action: String?) : Action {
    override fun run() {
        receiver.localeRepository.lastKnownLocale = Locale.getDefault().toLanguageTag()
        Timber.d("Localised cache cleared on %s", action)
    }
}
