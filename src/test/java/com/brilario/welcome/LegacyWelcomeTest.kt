package com.brilario.welcome

import android.os.Looper
import com.brilario.bff.StubServerApp
import com.brilario.welcome.createaccount.CreateAccountActivity
import com.brilario.welcome.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class LegacyWelcomeTest {

    @Test
    fun itsEntriesOpenLoginAndAccountCreation() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val screen = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
            screen.loginButton.performClick()
            assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            // The entries ignore a second tap until the main looper has run (a double tap opens one screen).
            shadowOf(Looper.getMainLooper()).idle()
            screen.createAccountButton.performClick()
            assertEquals(CreateAccountActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            app.server.stop()
        }
    }
}
