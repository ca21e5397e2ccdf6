/*
 * Checks that logging out from the home screen does two things: it clears the stored access token,
 * and it makes the stub server refuse that token. The test signs in and saves the token first,
 * then asks for logout from the home fragment. It waits until both the welcome screen has started
 * and the token is gone. Finally it sends the old token to the server directly.
 */
package com.brilario.home

import android.content.Intent
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.core.navigation.Destination
import com.brilario.home.ui.HomeActivity
import com.brilario.home.ui.HomeFragment
import com.brilario.home.ui.NotifyToggleAction
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class HomeLogoutTest {

    @Test
    fun loggingOutFromHomeOpensWelcomeAndEndsTheServerSession() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // The token has to be read here, before logout, because afterwards getAccessToken
            // returns null.
            val users = signInWithCompleteProfile(app)
            // The stored value is the Authorization header; the server issued the token after "Bearer ".
            val token = users.sharedPrefsManager.getAccessToken()!!.removePrefix("Bearer ")
            val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
            val fragment = home.supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment

            // Dismissing the account-invitation explanation with logout asked for.
            NotifyToggleAction(fragment, true)()
            // The test waits for both conditions at once, so neither assertion below depends on
            // which one happens first.
            idleUntil { shadowOf(home).peekNextStartedActivity() != null && users.sharedPrefsManager.getAccessToken() == null }

            assertEquals(Destination.WELCOME.className, shadowOf(home).nextStartedActivity.component!!.className)
            assertNull(users.sharedPrefsManager.getAccessToken())
            // A new OkHttpClient sends the old token straight to the stub server, outside the
            // app's own client. A 401 therefore shows that the server ended the session, not just
            // that the app dropped the token.
            val request = Request.Builder().url(app.server.baseUrl + "bff/apps/user/homescreen")
                .header("Authorization", "Bearer $token").build()
            assertEquals(401, OkHttpClient().newCall(request).execute().code)
        } finally {
            app.server.stop()
        }
    }
}
