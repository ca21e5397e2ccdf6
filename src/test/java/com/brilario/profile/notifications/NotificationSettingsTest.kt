/*
 * Opens the notifications screen the way the profile tab does and checks two actions on it.
 * openSettings builds the profile, clicks its notifications row, asserts the recorded intent
 * targets NotificationsActivity, and builds that screen. One test taps the second checkbox and
 * waits for the server to show push_notifications_opt_out as true. The other taps the spannable
 * text and checks that it opens PrivacyActivity on the stub server's gdpr page, with the delete
 * button gone.
 */
package com.brilario.profile.notifications

import android.content.Intent
import com.brilario.bff.StubServerApp
import com.brilario.profile.ProfileActivity
import com.brilario.profile.SignedInUser
import com.brilario.profile.privacy.PrivacyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import android.view.View
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class NotificationSettingsTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = user.server.stop()

    /** The profile tab's notifications row, as a user taps it. */
    private fun openSettings(): NotificationsActivity {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup().get()
        // Robolectric does not start the activity; the recorded intent is read back on the next
        // line.
        profile.binding.notificationsView.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(NotificationsActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(NotificationsActivity::class.java, intent).setup().get()
    }

    @Test
    fun unTickingPushNotificationsOptsOutOnTheServer() {
        val root = openSettings().window.decorView
        // The second checkbox is the push notifications one; it starts ticked (no opt-out).
        user.await { runCatching { user.tap(root, "loadingCheckbox", 1) }.isSuccess }
        // Un-ticking means opting out, so success is the server flag turning true.
        user.await { user.me()["push_notifications_opt_out"].asBoolean }

        assertTrue(user.me()["push_notifications_opt_out"].asBoolean)
    }

    @Test
    fun eulaLinkOpensTheEulaWithoutTheDeleteButton() {
        val root = openSettings().window.decorView
        // The EULA link sits in the element tagged spannableText.
        user.await { runCatching { user.tap(root, "spannableText") }.isSuccess }

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, intent.component!!.className)
        val eula = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
        // The page URL is built from the stub server's base URL.
        assertEquals(user.server.baseUrl + "static/content/html/gdpr.html", shadowOf(eula.binding.eulaContent).lastLoadedUrl)
        // Opened from notifications, the EULA hides the delete button; the privacy test covers the
        // bare intent, where it shows.
        assertEquals(View.GONE, eula.binding.deleteAccount.visibility)
    }
}
