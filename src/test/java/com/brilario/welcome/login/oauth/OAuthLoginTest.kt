package com.brilario.welcome.login.oauth

import android.webkit.WebView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.onboarding.OnBoardingActivity
import com.brilario.welcome.welcome.clickCompose
import com.brilario.welcome.welcome.startWelcome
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
class OAuthLoginTest {

    @Test
    fun passwordOnTheSignInPageLogsInAndOpensOnboarding() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val welcome = startWelcome()
            welcome.clickCompose("loginButton")
            val login = Robolectric.buildActivity(OAuthLoginActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
            signInOnOAuthPage(app, login.findViewById<WebView>(R.id.oauth_webview)!!)
            idleUntil { shadowOf(login).peekNextStartedActivity() != null }
            assertEquals(OnBoardingActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        } finally {
            app.server.stop()
        }
    }
}
