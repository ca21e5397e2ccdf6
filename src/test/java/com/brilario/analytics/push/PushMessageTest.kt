/*
 * Feeds two Firebase messages to PinpointMessagingService and reads the notification manager after
 * each. A message without Pinpoint's notification keys posts nothing; one with them posts a
 * notification carrying its title.
 */
package com.brilario.analytics.push

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {

    @Test
    fun aPinpointPushIsShownAndOtherPushesAreNot() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(PinpointMessagingService::class.java).create().get()
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "other"); putString("title", "x") }))
        // Zero notifications here: the from and title keys alone do not produce a shown push.
        assertEquals(0, manager.allNotifications.size)

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("pinpoint.notification.title", "New procedure")
            putString("pinpoint.notification.body", "Knee arthroscopy is out")
            putString("pinpoint.deeplink", "https://procedures.example/library")
        }))
        // Reads each posted notification's title from its extras; the check only asks that the
        // Pinpoint title is among them.
        val shown = manager.allNotifications.map { it.extras.getString(NotificationCompat.EXTRA_TITLE) }
        assertEquals(true, "New procedure" in shown)
    }
}
