package com.brilario.streamroom.opentok

import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.compose.animation.l2
import androidx.core.app.d0
import androidx.core.app.q
import androidx.core.content.a
import com.brilario.R
import com.brilario.core.utils.NotificationHelper

class OpentokService : Service() {
    private lateinit var notificationHelper: NotificationHelper

    /**
     * Returning null means clients cannot bind; the service only runs through start requests.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val appComponent = l2.n(applicationContext)
        notificationHelper = NotificationHelper(appComponent.context, appComponent.notificationManager)
    }

    override fun onDestroy() {
        d0.a.a(this, Service.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        val context = notificationHelper.context
        val builder = q(context, "stream_channel").apply {
            y.icon = R.drawable.ic_notification
            r = androidx.core.content.a.d.a(context, R.color.colorPrimary)
            // Ongoing notification
            c(2, true)
            e = q.b(context.getString(R.string.stream_notification_title))
        }

        val notification = builder.a()
        val hasMicrophonePermission = a.a(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED

        // Foreground service types are only passed from API 30 (R); older versions pass 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The microphone type is only requested while RECORD_AUDIO is granted; the media
            // playback call below runs either way.
            if (hasMicrophonePermission) {
                d0.a(this, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
            }
            d0.a(this, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            d0.a(this, notification, 0)
        }

        // If the system kills the process, the service is not recreated until it is started again.
        return START_NOT_STICKY
    }
}
