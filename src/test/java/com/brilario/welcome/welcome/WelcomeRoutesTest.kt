/*
 * A Robolectric test that taps each of WelcomeActivity's three Compose buttons by test tag and
 * checks which activity each one starts and with which extras.
 */
package com.brilario.welcome.welcome

import com.brilario.doximity.DoximityActivity
import com.brilario.welcome.createaccount.CreateAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeRoutesTest {

    @Test
    fun eachButtonOpensItsRoute() {
        val welcome = startWelcome()
        // Each next-started read takes that intent off the queue, so every check sees only the
        // intent from the click just before it.
        val started = shadowOf(welcome)

        welcome.clickCompose("createAccountButton")
        assertEquals(CreateAccountActivity::class.java.name, started.nextStartedActivity.component!!.className)

        welcome.clickCompose("loginButton")
        val login = started.nextStartedActivity
        assertEquals("com.brilario.welcome.login.oauth.OAuthLoginActivity", login.component!!.className)
        // 36 is the length of a UUID in its hyphenated text form (32 hex digits and 4 hyphens).
        assertEquals(36, login.getStringExtra("analyticsUuid")!!.length)

        welcome.clickCompose("doximityButton")
        val doximity = started.nextStartedActivityForResult
        assertEquals(DoximityActivity::class.java.name, doximity.intent.component!!.className)
        // The Doximity start must carry the view model's session uuid.
        assertEquals(welcome.viewModel.sessionUuid, doximity.intent.getStringExtra("session_uuid"))
    }
}
