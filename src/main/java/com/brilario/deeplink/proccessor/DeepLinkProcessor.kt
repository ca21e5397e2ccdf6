package com.brilario.deeplink.proccessor

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Hands an intent to the first of [processors] that can process it; others are ignored.
 */
class DeepLinkProcessor(private val processors: List<Processor>) {

    interface Processor {
        fun canProcess(intent: Intent): Boolean
        suspend fun process(activity: AppCompatActivity, intent: Intent)
    }

    suspend fun process(activity: AppCompatActivity, intent: Intent) {
        processors.firstOrNull { it.canProcess(intent) }?.process(activity, intent)
    }
}
