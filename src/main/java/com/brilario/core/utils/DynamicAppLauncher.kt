/*
 * Opens a fixed companion app and falls back to its store listing. launchDynamicApp asks the
 * package manager whether the package is installed and enabled. If it is, it starts the package's
 * launch intent; if that start throws, it records the error with several loggers and then calls
 * openInStore. openInStore tries the market: URI first and opens the web store page when no
 * activity handles it. Both methods return at once for a null or finishing activity.
 */
package com.brilario.core.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.compose.animation.core.ErrorReporter

import com.brilario.core.extensions.openUrl
import com.brilario.core.firebase.EventLogger

import timber.log.Timber

object DynamicAppLauncher {
    private const val COMPANION_PACKAGE = "co.uk.digitalsurgery.tsdynamic"

    fun openInStore(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$COMPANION_PACKAGE")
                )
            )
        } catch (e: ActivityNotFoundException) {
            Timber.i(e)
            openUrl(activity, "https://play.google.com/store/apps/details?id=$COMPANION_PACKAGE")
        }
    }

    fun launchDynamicApp(activity: Activity?) {
        if (activity == null || activity.isFinishing) return

        var isAppEnabled: Boolean
        try {
            isAppEnabled =
                activity.packageManager.getApplicationInfo(COMPANION_PACKAGE, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.i("Companion App not found")
            // A missing package is handled the same way as a disabled one and leads to the store.
            isAppEnabled = false
        }

        if (isAppEnabled) {
            try {
                activity.startActivity(
                    activity.packageManager.getLaunchIntentForPackage(COMPANION_PACKAGE)
                )
            } catch (e: Exception) {
                val crashlytics = EventLogger.crashlytics
                crashlytics?.recordException(e)
                ErrorReporter.report(e.message, ", Data: Companion App not found", false)
                crashlytics?.log("Companion App not found")
                EventLogger.logBreadcrumb("Companion App not found")
                Timber.e(e, "Companion App not found")
                // The store fallback runs both when the app is absent and when a launch attempt
                // fails.
                openInStore(activity)
            }
        } else {
            openInStore(activity)
        }
    }
}
