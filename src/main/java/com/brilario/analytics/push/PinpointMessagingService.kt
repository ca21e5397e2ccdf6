/*
 * Receives Firebase Cloud Messaging pushes and turns only those carrying Pinpoint data keys into
 * local notifications. The NotificationHelper is built lazily on the first accepted message. It is
 * then used to build a campaign notification from the payload and, on Android N or later, a
 * summary notification.
 */
package com.brilario.analytics.push

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.brilario.core.utils.NotificationHelper
import com.brilario.core.utils.PinpointNotificationConfigurer
import com.brilario.core.utils.SummaryNotificationBuilder
import timber.log.Timber

class PinpointMessagingService : FirebaseMessagingService() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The NotificationHelper is lazy so that the system service is looked up only once the service
     * has its application context and a message actually arrives.
     */
    private val notificationFactory =
        lazy {
            val notificationManager = applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            NotificationHelper(
                this@PinpointMessagingService,
                notificationManager
            )
        }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A message counts as Pinpoint only if some data key starts with "pinpoint", e.g.
        // "pinpoint.campaign.campaign_id". All other messages are ignored.
        fun isPinpointNotification(remoteMessage: RemoteMessage): Boolean =
            remoteMessage.data.keys.any {
                it.startsWith("pinpoint")
            }

        if (!isPinpointNotification(remoteMessage)) {
            return
        }

        Timber.d("From:" + remoteMessage.from)
        Timber.d("Data:" + remoteMessage.data)

        notificationFactory.value.apply {
            val notificationData: Map<String, String> = remoteMessage.data

            val notification = buildNotification(
                channelName = "pinpoint_channel",
                "pinpoint.campaign.campaign_id",
                PinpointNotificationConfigurer(notificationData, this)
            )

            // The id is the current time truncated to Int, so successive notifications normally
            // get different ids and do not replace each other.
            notificationManager?.notify(System.currentTimeMillis().toInt(), notification)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // send summary
                val summaryNotification = buildNotification(
                    channelName = "pinpoint_channel",
                    "pinpoint.campaign.campaign_id",
                    SummaryNotificationBuilder(this)
                )
                // The summary always uses id 2, so each new summary replaces the previous one.
                notificationManager?.notify(DEFAULT_VALUE + 2, summaryNotification)
            }
        }
    }
}
