/*
 * Keeps a stream running as a foreground service with an ongoing notification, and offers no
 * binding. onCreate sets up the notification channel, onStartCommand builds the notification and
 * promotes the service to foreground, and onDestroy takes it down along with its notification. The
 * channel id passed to the builder must match the one created in onCreate.
 */
package com.brilario.streamroom.opentok

import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.brilario.R
import com.brilario.core.utils.NotificationHelper

class OpentokService : Service() {
    private lateinit var notificationHelper: NotificationHelper

    /**
     * Returning null means clients can only start this service, not bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationHelper = NotificationHelper(this, notificationManager)
        // The ongoing notification below is posted on this channel, which must exist from API 26.
        notificationManager?.createNotificationChannel(
            NotificationChannel("stream_channel", getString(R.string.stream_notification_title), NotificationManager.IMPORTANCE_LOW)
        )
    }

    override fun onDestroy() {
        // STOP_FOREGROUND_REMOVE also clears the ongoing notification, so it does not stay visible
        // after the service ends.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        val context = this
        val builder = NotificationCompat.Builder(context, "stream_channel").apply {
            setSmallIcon(R.drawable.ic_notification)
            setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            // Ongoing notification
            setOngoing(true)
            setContentTitle(context.getString(R.string.stream_notification_title))
        }

        val notification = builder.build()
        // Checked on every start command, so the chosen foreground type follows the permission as
        // it stands at that moment.
        val hasMicrophonePermission = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The microphone type is only requested while RECORD_AUDIO is granted; media
            // playback is requested either way.
            if (hasMicrophonePermission) {
                ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            } else {
                ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            }
        } else {
            // Before API 30 no type flags are passed, so 0 is given.
            ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, 0)
        }

        // If the system kills the service, it is not recreated unless new start intents are
        // pending.
        return START_NOT_STICKY
    }

    private companion object {
        /**
         * A fixed id means repeated start commands replace the one notification instead of posting
         * more.
         */
        const val NOTIFICATION_ID = 1020
    }
}
