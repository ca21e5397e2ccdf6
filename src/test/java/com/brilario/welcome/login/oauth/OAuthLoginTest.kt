/*
 * Tests the OAuth login path that starts from the Compose welcome screen. Tapping the loginButton
 * tag starts OAuthLoginActivity, signInOnOAuthPage plays the user's part on its web view, and the
 * test checks the intent that activity then starts. OnBoardingActivity reads the profile and
 * routes the user: to the name step when the profile is empty, or to MySurgeriesBffActivity when
 * it is complete, finishing itself in that case. A separate test gives the web client a failed
 * image load and checks that the sign-in page stays visible.
 */
package com.brilario.welcome.login.oauth

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.bff.ui.activities.MySurgeriesBffActivity
import com.brilario.onboarding.OnBoardingActivity
import com.brilario.onboarding.steps.name.OnBoardingNameActivity
import com.brilario.welcome.welcome.clickCompose
import com.brilario.welcome.welcome.startWelcome
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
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
class OAuthLoginTest {

    /** Welcome, Log in, the sign-in page as the user fills it in: what the login screen then opens. */
    private fun logInFromWelcome(app: StubServerApp): Intent {
        val welcome = startWelcome()
        welcome.clickCompose("loginButton")
        // The login activity is built from the intent the welcome screen actually started, so it
        // receives whatever that intent carries.
        val login = Robolectric.buildActivity(OAuthLoginActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        signInOnOAuthPage(app, login.findViewById<WebView>(R.id.oauth_webview)!!)
        // The login screen does not start the next activity as soon as the redirect is handed
        // over, so the helper waits for it; peek leaves the intent for nextStartedActivity.
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        return shadowOf(login).nextStartedActivity
    }

    @Test
    fun passwordOnTheSignInPageLogsInAndOpensOnboarding() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val next = logInFromWelcome(app)
            assertEquals(OnBoardingActivity::class.java.name, next.component!!.className)
            // Her profile is empty, so onboarding starts at her name.
            val entry = Robolectric.buildActivity(OnBoardingActivity::class.java, next).setup().get()
            assertEquals(OnBoardingNameActivity::class.java.name, shadowOf(entry).nextStartedActivity.component!!.className)
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun anImageOfTheSignInPageThatFailsToLoadLeavesThePageShown() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val welcome = startWelcome()
            welcome.clickCompose("loginButton")
            val login = Robolectric.buildActivity(OAuthLoginActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
            val webView = login.findViewById<WebView>(R.id.oauth_webview)!!
            // The cast gives access to the compat overload of onReceivedError, which takes a
            // WebResourceErrorCompat, so the test can call it directly.
            val client = shadowOf(webView).webViewClient as WebViewClientCompat
            val image = object : WebResourceRequest {
                override fun getUrl() = Uri.parse(app.server.baseUrl + "logo.png")
                // isForMainFrame false marks the request as a sub-resource of the page rather than
                // the page itself, and that is the case under test.
                override fun isForMainFrame() = false
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            // The sign-in page itself loads; only one of its images fails.
            client.onReceivedError(webView, image, object : WebResourceErrorCompat() {
                override fun getErrorCode() = -2
                override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
            })
            // onPageFinished is called after the error, in the order a device would use, so
            // visibility is checked after the whole load and not just after the error.
            client.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
            assertEquals(View.VISIBLE, webView.visibility)
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun aReturningUserWhoseProfileIsCompleteLogsInToMySurgeriesWithNoOnboardingStep() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // Her account and complete profile are on the server; on this phone she has signed out.
            val users = signInWithCompleteProfile(app)
            // clearCache runs on its own thread, and join makes it finish before the login starts,
            // leaving the account only on the server.
            thread { users.clearCache() }.join()
            val entry = Robolectric.buildActivity(OnBoardingActivity::class.java, logInFromWelcome(app)).setup().get()
            val next = shadowOf(entry).nextStartedActivity
            assertEquals(MySurgeriesBffActivity::class.java.name, next.component!!.className)
            // Besides starting My Surgeries, the routing screen must finish itself and not stay
            // behind it.
            assertTrue(entry.isFinishing)
            // visible() attaches the window; without it isShown would be false even for a shown
            // bottom bar.
            val surgeries = Robolectric.buildActivity(MySurgeriesBffActivity::class.java, next).setup().visible().get()
            assertTrue(surgeries.findViewById<View>(R.id.bottom_navigation)!!.isShown)
        } finally {
            app.server.stop()
        }
    }
}
