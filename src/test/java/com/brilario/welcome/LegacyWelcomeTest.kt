/*
 * Checks the older welcome screen against a stub server app: it is drawn apart, it has a
 * background behind its content, and its two entries start the login and account-creation screens.
 */
package com.brilario.welcome

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.brilario.assertDrawnApart
import com.brilario.bff.StubServerApp
import com.brilario.welcome.createaccount.CreateAccountActivity
import com.brilario.welcome.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
class LegacyWelcomeTest {

    @Test
    fun itsEntriesOpenLoginAndAccountCreation() {
        // The cast holds because the class's Config names StubServerApp; its server is stopped in
        // finally even when an assertion fails.
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val screen = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
            // Art above the entries, and a create-account button that reads as one.
            assertDrawnApart(screen.window.decorView, "mid-welcome")
            // The first view inside the content frame must have a background of its own.
            assertNotNull(screen.findViewById<View>(android.R.id.content).let { (it as ViewGroup).getChildAt(0).background })
            assertNotNull(screen.createAccountButton.background)
            screen.loginButton.performClick()
            // nextStartedActivity takes the intent off the queue, so the later check sees only the
            // account-creation start.
            assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            // The entries ignore a second tap until the main looper has run (a double tap opens one screen).
            shadowOf(Looper.getMainLooper()).idle()
            screen.createAccountButton.performClick()
            assertEquals(CreateAccountActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            // Lets the main looper run out before the server is stopped.
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            app.server.stop()
        }
    }
}
