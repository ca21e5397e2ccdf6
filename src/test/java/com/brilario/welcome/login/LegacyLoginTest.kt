/*
 * Drives the older e-mail and password login screen against the server behind StubServerApp. Each
 * test first registers an account over HTTP. logIn then builds the screen, checks its title, back
 * icon and field hints, fills it in and taps Log in. After that, one test expects the user to be
 * stored and the find-your-procedures step to start, and the other expects an error snackbar and
 * no new screen. Each test stops the server in finally, so it is stopped even when an assertion
 * fails.
 */
package com.brilario.welcome.login

import android.widget.TextView
import com.brilario.R
import com.brilario.assertDrawnApart
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.hintOf
import com.brilario.onboarding.steps.findprocedures.FindYourProceduresActivity
import com.brilario.welcome.resetpassword.createAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LegacyLoginTest {

    /**
     * Returns the screen right after the tap without waiting for the outcome; each caller waits
     * for its own sign of the login reply, a started activity or a snackbar.
     */
    private fun logIn(password: String): LoginActivity {
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The top bar names the screen and leads back; each field says what it asks for.
        assertDrawnApart(screen.window.decorView, "mid-login")
        assertEquals(screen.getString(R.string.login), screen.toolbar.title)
        assertNotNull(screen.toolbar.navigationIcon)
        assertEquals(screen.getString(R.string.loginEmail), hintOf(screen.emailInputText).toString())
        assertEquals(screen.getString(R.string.loginPassword), hintOf(screen.passwordInputText).toString())
        screen.emailInputText.setText("ana@example.org")
        screen.passwordInputText.setText(password)
        // The button is enabled only after the typed text has been handled, so the tap waits for
        // that state; otherwise it could be made before both fields are accepted.
        idleUntil { screen.loginButton.isEnabled }
        screen.loginButton.performClick()
        return screen
    }

    @Test
    fun aNewUserLogsInIsStoredAndGoesOnToOnboarding() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            createAccount(app, "ana@example.org")
            val screen = logIn("Secret-pass-42")
            // peek leaves the started intent queued, so nextStartedActivity on the next line can
            // still take it.
            idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
            assertEquals(FindYourProceduresActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            val stored = app.getComponentInstance().userRepository.user
            assertEquals("ana@example.org", stored.email)
            // The stored id must equal the id the server gave this account, not just match the
            // e-mail.
            assertEquals(app.server.userDetails("ana@example.org")!!["id"].asString, stored.userId)
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun aWrongPasswordIsToldAndOpensNothing() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            createAccount(app, "ana@example.org")
            val screen = logIn("Wrong-pass-42")
            idleUntil { screen.snackbar != null }
            val message = screen.snackbar.view.findViewById<TextView>(R.id.snackbar_text)!!.text
            assertEquals(screen.getString(R.string.loginEmailPasswordErrorMessage), message.toString())
            // A failed login must start no activity and must leave the button enabled, so the user
            // can try again without retyping.
            assertNull(shadowOf(screen).peekNextStartedActivity())
            assertTrue(screen.loginButton.isEnabled)
        } finally {
            app.server.stop()
        }
    }
}
