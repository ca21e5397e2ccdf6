/*
 * Checks two steps of push handling: the broadcast receiver's ignoreIntent filter, and the intent
 * service that turns a message into a notification. The test does not go through the receiver's
 * hand-off. It builds and drives the service itself, then reads the posted notification through
 * Robolectric's shadow of the NotificationManager.
 */
package com.brilario.utils

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GcmPushTest {

    /**
     * Builds a push-shaped intent with the given string extras; only the extras differ between the
     * ignored message and the handled one.
     */
    private fun gcm(vararg extras: Pair<String, String>) = Intent("com.google.android.c2dm.intent.RECEIVE")
        .apply { extras.forEach { putExtra(it.first, it.second) } }

    @Test
    fun aGcmMessageHandedToTheServiceIsPostedAndAppboyPushesAreLeftOut() {
        val app = RuntimeEnvironment.getApplication()
        // An intent that carries the _ab extra set to true must be ignored.
        assertTrue(GcmManager.GcmBroadcastReceiver.ignoreIntent(gcm("_ab" to "true")))
        val message = gcm("message" to "New procedure out", "ts_url" to "brilario://procedure/1")
        assertFalse(GcmManager.GcmBroadcastReceiver.ignoreIntent(message))
        // The receiver hands the intent on with the service as its component.
        message.component = ComponentName(app.packageName, GcmManager.GcmIntentService::class.java.name)
        val service = Robolectric.buildService(GcmManager.GcmIntentService::class.java, message).create().get()
        // onHandleIntent is not public, so it is reached by reflection and invoked on the service
        // that was built and created above.
        GcmManager.GcmIntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, message)

        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val shown = manager.getNotification(GcmManager.GcmIntentService.NOTIFICATION_ID)
        // The message extra becomes the notification text, and ts_url becomes the data of its
        // content intent.
        assertEquals("New procedure out", shown.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals("brilario://procedure/1", shadowOf(shown.contentIntent).savedIntent.dataString)
    }
}
