/*
 * Signs Ada in, opens the profile until her user is loaded, then opens DeleteAccountActivity
 * directly and presses delete. It waits for a toast, checks that the toast is the confirmation
 * message, and then asks the server for the current user. Once the account is gone, me() returns
 * an empty object, so it has no id.
 */
package com.brilario.profile.deleteaccount

import com.brilario.bff.StubServerApp
import android.content.Intent
import android.view.View
import com.brilario.R
import com.brilario.profile.ProfileActivity
import com.brilario.profile.SignedInUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class DeleteAccountTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = user.server.stop()

    @Test
    fun deletingTheAccountRemovesItFromTheServer() {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup().get()
        user.await { profile.binding.profileName.text.toString() == "Ada Lovelace" }
        // The privacy page's delete link opens the screen with a plain intent (ClickDispatcher 26).
        val screen = Robolectric.buildActivity(DeleteAccountActivity::class.java, Intent(profile, DeleteAccountActivity::class.java)).setup().get()
        screen.findViewById<View>(R.id.delete_account_button)!!.performClick()
        // Any toast ends the wait; its text is checked below, so a different toast fails the test
        // instead of leaving it waiting.
        user.await { ShadowToast.getLatestToast() != null }

        assertEquals(screen.getString(R.string.settings_delete_account_confirmation_message), ShadowToast.getTextOfLatestToast())
        assertFalse(user.me().has("id"))
    }
}
