/*
 * Activity that hands incoming deep-link intents to a DeepLinkProcessor built from an intent
 * processor and an app-link processor. onCreate wires the processor and monitoring reporter before
 * any link is handled. Each onResume launches processing of the current intent on the main thread,
 * and onDestroy cancels the job behind that scope. Uncaught coroutine failures go to the
 * monitoring reporter, and each run's completion goes to DeepLinkCompletionCallback.
 */
package com.brilario.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.google.common.collect.ImmutableList
import com.brilario.MainApplication
import com.brilario.core.firebase.MonitoringReporter
import com.brilario.deeplink.proccessor.DeepLinkAppLinkProcessor
import com.brilario.deeplink.proccessor.DeepLinkIntentProcessor
import com.brilario.deeplink.proccessor.DeepLinkProcessor
import com.brilario.injection.ActivityComponent
import com.brilario.injection.ActivityContextModule
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DeepLinkActivity : AppCompatActivity() {

    lateinit var deepLinkProcessor: DeepLinkProcessor
    lateinit var monitoringReporter: MonitoringReporter
    private val job = Job()
    /**
     * The handler reads monitoringReporter, which is assigned in onCreate; launches only start
     * from onResume, after it is set.
     */
    private val coroutineContext = job + Dispatchers.Main +
            CoroutineExceptionHandler { _, throwable ->
                monitoringReporter.report(throwable, "DeepLinkActivity: Exception not captured")
            }
    private val coroutineScope = CoroutineScope(coroutineContext)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as MainApplication).appComponent.also { appComponent ->
            val activityComponent = ActivityComponent(
                ActivityContextModule(this),
                (application as MainApplication).componentInstance
            )
            // The two processors are passed in this order, and both share the activity component's
            // deep-link dependency.
            deepLinkProcessor =
                DeepLinkProcessor(
                    ImmutableList.of(
                        DeepLinkIntentProcessor(activityComponent.deepLinkDependency()),
                        DeepLinkAppLinkProcessor(activityComponent.deepLinkDependency()),
                    )
                )
            // Throws IllegalStateException if the application component has no reporter.
            monitoringReporter = checkNotNull(appComponent.monitoringReporter)
        }

        setContent(content = DeepLinkScreen.content)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job stops any processing still running when the activity is destroyed.
        job.cancel()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onResume, which follows, processes the new link in place of the first.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the current intent is processed again each time the activity
        // returns to the foreground.
        intent?.handle()
    }

    /**
     * Processes this intent's deep link in the activity's scope.
     */
    private fun Intent.handle() {
        // The callback runs when the coroutine ends, whether it finished, failed or was cancelled.
        coroutineScope.launch { deepLinkProcessor.process(
            activity = this@DeepLinkActivity,
            intent = this@handle
        ) }.invokeOnCompletion(DeepLinkCompletionCallback(this@DeepLinkActivity))
    }
}
