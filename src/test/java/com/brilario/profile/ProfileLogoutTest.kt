/*
 * Signs Ada in, opens the profile, taps logout and confirms in the alert dialog. It then checks
 * that the profile finishes, that the welcome screen is started next, and that the saved access
 * token ends up empty. Each step waits on the looper, because the dialog, the finish and the
 * clearing of the token come after asynchronous work.
 */
package com.brilario.profile

import com.brilario.bff.StubServerApp
import android.content.Intent
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import com.brilario.core.dialog.AlertDialog
import com.brilario.welcome.welcome.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class ProfileLogoutTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = user.server.stop()

    @Test
    fun confirmedLogoutClearsTheSessionAndReturnsToWelcome() {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup().get()
        user.await { profile.binding.profileName.text.toString() == "Ada Lovelace" }
        profile.binding.logoutView.performClick()
        // The dialog's fragment tag is the AlertDialog class name, and it appears only after the
        // looper runs its transaction.
        user.await { profile.supportFragmentManager.findFragmentByTag(AlertDialog::class.java.name) != null }
        val dialog = profile.supportFragmentManager.findFragmentByTag(AlertDialog::class.java.name) as DialogFragment
        // The confirm button is Compose, so it is found by its text (the same logout string as the
        // row) and clicked through its semantics action.
        user.tap(dialog.dialog!!.window!!.decorView, profile.getString(com.brilario.R.string.profile_logout))
        user.await { profile.isFinishing }

        assertEquals(WelcomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        user.await { l0.appComponent(app).getOauthClient().getAccessToken().isNullOrEmpty() }
        assertTrue(l0.appComponent(app).getOauthClient().getAccessToken().isNullOrEmpty())
    }
}
