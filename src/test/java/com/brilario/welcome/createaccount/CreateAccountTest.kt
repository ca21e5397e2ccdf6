/*
 * Walks sign-up from the welcome screen through to onboarding against the stub server, then signs
 * up again with the same e-mail. The first screen is built from the intent that the welcome
 * screen's Compose button started, so the test also covers that hand-off. The second screen is
 * built on its own. A too-short password keeps submit off and a longer one turns it on. Success is
 * checked twice: by the started onboarding screen and by the server now holding the user.
 */
package com.brilario.welcome.createaccount

import android.widget.TextView
import com.brilario.R
import com.brilario.assertDrawnApart
import com.brilario.bff.StubServerApp
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.drawScreen
import com.brilario.onboarding.OnBoardingActivity
import com.brilario.hintOf
import com.brilario.welcome.welcome.clickCompose
import com.brilario.welcome.welcome.startWelcome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class CreateAccountTest {

    @Test
    fun signUpCreatesTheAccountAndOpensOnboardingButAShortPasswordAndATakenEmailAreRefused() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val welcome = startWelcome()
            welcome.clickCompose("createAccountButton")
            // nextStartedActivity hands over the intent the welcome screen started and takes it
            // off the queue.
            val screen = Robolectric.buildActivity(CreateAccountActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
            // Each field says what it asks for.
            assertDrawnApart(screen.window.decorView, "create-account")
            assertEquals(app.getString(R.string.sign_in_email_hint), hintOf(screen.binding.createAccountPageEmailInput).toString())
            assertEquals(app.getString(R.string.create_account_page_password_hint), hintOf(screen.binding.createAccountPagePasswordInput).toString())
            with(screen.binding) {
                createAccountPageEmailInput.setText("new@example.org")
                createAccountPagePasswordInput.setText("short")
                // Accepts the terms through the screen's own callback, so the submit button's
                // state then hangs on the fields.
                screen.onEulaAccept()
                // The looper runs here so the check after it sees the screen's reaction; the later
                // enabled check runs with no idle, right after the text is set.
                shadowOf(android.os.Looper.getMainLooper()).idle()
                assertFalse(createAccountPageSubmitButton.isEnabled)
                createAccountPagePasswordInput.setText("Secret-pass-42")
                assertTrue(createAccountPageSubmitButton.isEnabled)
                createAccountPageSubmitButton.performClick()
            }
            // peek leaves the intent queued for the assertion below, which takes it.
            idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
            assertEquals(OnBoardingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            assertNotNull(app.server.userDetails("new@example.org"))

            // The same e-mail again: the server refuses it (400) and the screen tells so with its own message, and offers
            // to send it again.
            val again = Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get()
            with(again.binding) {
                createAccountPageEmailInput.setText("new@example.org")
                createAccountPagePasswordInput.setText("Secret-pass-42")
                again.onEulaAccept()
                createAccountPageSubmitButton.performClick()
            }
            val error = app.getString(R.string.create_account_page_alert_message)
            // Polls until the error text appears anywhere under the window's decor view.
            idleUntil { again.window.decorView.hasText(error) }
            assertTrue(again.window.decorView.hasText(error))
            drawScreen(again.window.decorView, "create-account-refused")
            // The snackbar's action button carries the offer to try again.
            assertEquals("Try again", again.findViewById<TextView>(R.id.snackbar_action)!!.text.toString())
            // Nothing was started: the refused sign-up stays on its screen.
            assertNull(shadowOf(again).nextStartedActivity)
        } finally {
            // The stub server is stopped even when an assertion fails.
            app.server.stop()
        }
    }
}
