/*
 * Builds and posts the app's notifications. On Android O and later, construction registers two
 * low-importance channels. buildBaseNotification applies the shared icon, colour, group and
 * auto-cancel settings and then runs the caller's configure block; both buildNotification and
 * showDownloadNotification go through it. showDownloadNotification chooses the text and group from
 * the offline status and posts one notification per phase. On Android N and later it also posts a
 * group summary for each outcome. Content intents relaunch the app's own launcher activity,
 * optionally carrying a deep-link URI.
 */
package com.brilario.core.utils

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.brilario.R
import com.brilario.core.offline.OfflineStatus

class NotificationHelper(
    private val context: Context,
    val notificationManager: NotificationManager?,
) {
    companion object {
        private const val DOWNLOAD_CHANNEL_ID = "com.brilario.core.notification"
        private const val DOWNLOAD_COMPLETE_GROUP_KEY = "download_complete"
        private const val DOWNLOAD_FAILED_GROUP_KEY = "download_failed"
        /**
         * Each outcome group has one fixed summary id, so a new summary replaces the earlier one
         * for the same outcome.
         */
        private const val DOWNLOAD_COMPLETE_SUMMARY_ID = 1
        private const val DOWNLOAD_FAILED_SUMMARY_ID = 0
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    DOWNLOAD_CHANNEL_ID,
                    "Phase Download Channel",
                    NotificationManager.IMPORTANCE_LOW,
                )
            // When the manager is null, channel creation and every notify call are skipped without
            // error.
            notificationManager?.createNotificationChannel(channel)

            val pinpointChannel =
                NotificationChannel(
                    "pinpoint_channel",
                    "New content Channel",
                    NotificationManager.IMPORTANCE_LOW,
                )
            notificationManager?.createNotificationChannel(pinpointChannel)
        }
    }

    private fun buildBaseNotification(
        channelId: String,
        group: String,
        configure: NotificationCompat.Builder.() -> Unit,
    ): Notification =
        NotificationCompat.Builder(context, channelId)
            .apply {
                setSmallIcon(R.drawable.ic_notification)
                setColor(context.getColor(R.color.colorPrimary))
                setGroup(group)
                setAutoCancel(true)
                // configure runs last, so the caller can override any default set above.
                configure()
            }.build()

    /** A notification on [channelName] in [group], set up by [configure] (e.g. a push message). */
    fun buildNotification(
        channelName: String,
        group: String,
        configure: NotificationCompat.Builder.() -> Unit,
    ): Notification = buildBaseNotification(channelName, group, configure)

    fun showDownloadNotification(
        state: OfflineStatus,
        procedureCode: String?,
        title: String?,
        phase: String,
    ) {
        val notificationData =
            when (state) {
                OfflineStatus.DOWNLOADED -> {
                    DownloadNotificationData(
                        group = DOWNLOAD_COMPLETE_GROUP_KEY,
                        text = context.getString(R.string.notification_download_success, phase),
                        summaryId = DOWNLOAD_COMPLETE_SUMMARY_ID,
                    )
                }
                else -> {
                    // Any status other than DOWNLOADED, not only an actual failure, gets the
                    // failed text and group.
                    DownloadNotificationData(
                        group = DOWNLOAD_FAILED_GROUP_KEY,
                        text = context.getString(R.string.notification_download_failed, phase),
                        summaryId = DOWNLOAD_FAILED_SUMMARY_ID,
                    )
                }
            }

        val notification =
            buildBaseNotification(DOWNLOAD_CHANNEL_ID, notificationData.group) {
                setContentTitle(title ?: context.getString(R.string.app_name))
                setContentText(notificationData.text)
                // A null procedure code becomes an empty query value rather than the text "null".
                setContentIntent(
                    createContentIntent("https://procedures.example/library/procedure?procedure_code=${procedureCode.orEmpty()}"))
            }
        // The phase's hash serves as the id, so a repeated phase replaces its earlier notification
        // instead of adding another.
        notificationManager?.notify(phase.hashCode(), notification)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val summaryNotification =
                buildBaseNotification(DOWNLOAD_CHANNEL_ID, notificationData.group) {
                    setStyle(
                        NotificationCompat.InboxStyle().setSummaryText(context.getString(R.string.app_name)),
                    )
                    // Opening the summary launches the app with no deep-link URI.
                    setContentIntent(createContentIntent(null))
                    setGroupSummary(true)
                }
            notificationManager?.notify(notificationData.summaryId, summaryNotification)
        }
    }

    /**
     * The lint suppression covers FLAG_IMMUTABLE, a constant added in API 23.
     */
    @SuppressLint("InlinedApi")
    internal fun createContentIntent(uriStr: String?): PendingIntent {
        // If the app has no launch intent, intent stays null and is passed on unchanged.
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (intent != null) {
            if (!uriStr.isNullOrEmpty()) {
                intent.data = Uri.parse(uriStr)
            }
            // Every content intent, including the summaries' intents, carries this flag.
            intent.putExtra("extra_push_notification", true)
        }
        // All content intents use request code 0. Intents that differ only in their data URI still
        // produce separate PendingIntents, because data is part of intent matching.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE,
        )
    }

    /**
     * The per-outcome choice of group key, message text and summary id.
     */
    data class DownloadNotificationData(
        val group: String,
        val text: String,
        val summaryId: Int,
    )
}
