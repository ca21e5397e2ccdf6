package com.brilario.deeplink.proccessor

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.brilario.launch.LaunchActivity

/**
 * An app link (a VIEW intent with a web URL): a signed-in user is taken to its screen through
 * UrlNavigator; otherwise the link is kept and the app starts at the launch screen.
 */
class DeepLinkAppLinkProcessor(private val dependency: DeepLinkDependency) : DeepLinkProcessor.Processor {

    override fun canProcess(intent: Intent): Boolean =
        intent.action == Intent.ACTION_VIEW && intent.data?.scheme.let { it == "https" || it == "http" }

    override suspend fun process(activity: AppCompatActivity, intent: Intent) {
        val url = intent.data.toString()
        if (dependency.userRepository.isLoggedIn()) {
            dependency.urlNavigator.openUrl(url)
        } else {
            dependency.deepLinkHandler.handleDeepLink(url)
            activity.startActivity(Intent(activity, LaunchActivity::class.java))
        }
    }
}
