package com.brilario.deeplink.proccessor

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.brilario.launch.LaunchActivity

/**
 * An intent without a link (e.g. a tapped notification): the app starts at the launch screen,
 * carrying the intent's extras.
 */
class DeepLinkIntentProcessor(private val dependency: DeepLinkDependency) : DeepLinkProcessor.Processor {

    override fun canProcess(intent: Intent): Boolean = intent.data == null

    override suspend fun process(activity: AppCompatActivity, intent: Intent) {
        activity.startActivity(Intent(activity, LaunchActivity::class.java).apply {
            intent.extras?.let { putExtras(it) }
        })
    }
}
