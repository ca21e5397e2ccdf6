package com.brilario.welcome.createaccount

import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.onboarding.OnBoardingActivity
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

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class CreateAccountTest {

    @Test
    fun signUpCreatesTheAccountAndOpensOnboardingButAShortPasswordAndATakenEmailAreRefused() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val welcome = startWelcome()
            welcome.clickCompose("createAccountButton")
            val screen = Robolectric.buildActivity(CreateAccountActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
            with(screen.binding) {
                createAccountPageEmailInput.setText("new@example.org")
                createAccountPagePasswordInput.setText("short")
                screen.onEulaAccept()
                shadowOf(android.os.Looper.getMainLooper()).idle()
                assertFalse(createAccountPageSubmitButton.isEnabled)
                createAccountPagePasswordInput.setText("Secret-pass-42")
                assertTrue(createAccountPageSubmitButton.isEnabled)
                createAccountPageSubmitButton.performClick()
            }
            idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
            assertEquals(OnBoardingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            assertNotNull(app.server.userDetails("new@example.org"))

            // The same e-mail again: the server refuses it (400) and the screen tells so with its own message.
            val again = Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get()
            with(again.binding) {
                createAccountPageEmailInput.setText("new@example.org")
                createAccountPagePasswordInput.setText("Secret-pass-42")
                again.onEulaAccept()
                createAccountPageSubmitButton.performClick()
            }
            val error = app.getString(R.string.create_account_page_alert_message)
            idleUntil { again.window.decorView.hasText(error) }
            assertTrue(again.window.decorView.hasText(error))
            assertNull(shadowOf(again).nextStartedActivity)
        } finally {
            app.server.stop()
        }
    }
}
