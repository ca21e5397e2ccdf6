/*
 * Subscribes itself through Otto to the notification center. It feeds the notifications receptor a
 * Brain response holding two events. It then checks the events reach subscribers one at a time:
 * the second is delivered only after the first is closed. The subscription is removed in finally
 * so the shared center keeps no reference to the test.
 */
package com.brilario.brain

import android.os.Looper
import com.brilario.brainnotification.Notification
import com.brilario.brainnotification.NotificationManager
import com.squareup.otto.Subscribe
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrainNotificationsTest {

    /**
     * Each delivered notification as "title: summary", in delivery order.
     */
    private val shown = mutableListOf<String>()

    @Subscribe
    fun onNotification(n: Notification) {
        shown += n.title + ": " + n.summary
    }

    @Test
    fun brainNotificationEventsAreShownOneAtATime() {
        NotificationManager.notificationCenter.register(this)
        try {
            // The part of a Brain response the "notifications" receptor gets.
            BrainReceptorNotifications().processJSON(JSONObject("""{"notificationEvents":[
                {"title":"Passed","summary":"Knee replacement","image_url":"http://localhost/k.png"},
                {"title":"New module","summary":"Hip approach","image_url":"http://localhost/h.png"}]}"""))
            // Delivery happens on the main looper, so it is run before the list is read.
            shadowOf(Looper.getMainLooper()).idle()
            // Only the first event is delivered while it is open.
            assertEquals(listOf("Passed: Knee replacement"), shown)

            NotificationManager.closeNotification()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("New module: Hip approach", shown.last())
            // The second one is closed too before the test unregisters.
            NotificationManager.closeNotification()
        } finally {
            NotificationManager.notificationCenter.unregister(this)
        }
    }
}
