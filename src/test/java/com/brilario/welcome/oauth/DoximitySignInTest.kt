/*
 * Tests the Doximity sign-in started from the welcome screen and the EULA page that follows it in
 * DoximityOAuthActivity. The shared helper posts the sign-in to the server's authorize endpoint
 * with the page's redirect_uri and state. It follows the two redirects by hand and reports the
 * landing URL to DoximityActivity's web client. It then passes that activity's result back to the
 * welcome screen, opens the EULA screen the welcome screen starts and accepts the EULA. One test
 * submits and expects onboarding with the user cached; the other unticks the box first and expects
 * the screen to stay open.
 */
package com.brilario.welcome.oauth

import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.core.views.CheckableInfoView
import com.brilario.doximity.DoximityActivity
import com.brilario.onboarding.OnBoardingActivity
import com.brilario.tapOnScreen
import com.brilario.welcome.welcome.clickCompose
import com.brilario.welcome.welcome.startWelcome
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class DoximitySignInTest {

    @Test
    fun doximitySignInOpensOnboarding() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val oauth = signInAndAcceptTheEula(app)
            oauth.findViewById<View>(R.id.oauth_eula_page_submit_button)!!.performClick()
            // The submit does not finish the screen at once, so the test waits for the finish
            // before reading the started intent.
            idleUntil { oauth.isFinishing }
            assertEquals(OnBoardingActivity::class.java.name, shadowOf(oauth).nextStartedActivity.component!!.className)
            assertEquals("lea@example.org", app.appComponent.getUserRepository().getCachedUser()!!.email)
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun untickingTheEulaAfterAcceptingItKeepsTheUserFromGoingOn() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val oauth = signInAndAcceptTheEula(app)
            // The user taps the ticked box again, taking the acceptance back, then taps OK: onboarding must not open.
            val eula = oauth.findViewById<CheckableInfoView>(R.id.oauth_eula_eula_checkable_view)!!
            eula.getCheckBox().tapOnScreen()
            assertFalse(eula.isCheckBoxChecked())
            oauth.findViewById<View>(R.id.oauth_eula_page_submit_button)!!.tapOnScreen()
            idleUntil { oauth.isFinishing }
            // isFinishing is checked again after the wait, so a finish that comes late after the
            // tap on OK would still fail the test.
            assertFalse(oauth.isFinishing)
        } finally {
            app.server.stop()
        }
    }

    /** Signs in with Doximity from Welcome and accepts the EULA on the page that follows, which it returns. */
    private fun signInAndAcceptTheEula(app: StubServerApp): DoximityOAuthActivity {
        val welcome = startWelcome()
        welcome.clickCompose("doximityButton")
        // The welcome screen starts this step for a result, and the request is kept so its result
        // can be handed back to the welcome screen.
        val request = shadowOf(welcome).nextStartedActivityForResult
        val doximity = Robolectric.buildActivity(DoximityActivity::class.java, request.intent).setup().get()
        val webView = doximity.findViewById<WebView>(R.id.doximity_webview)
        // The user signs in on Doximity's page (its stand-in on the server); the browser follows the redirects.
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        // With redirects off, each hop's Location header is read in turn: first the callback from
        // authorize, then the landing URL that the callback redirects to.
        val http = OkHttpClient.Builder().followRedirects(false).build()
        // Only redirect_uri and state are taken from the loaded page; if either is missing, !!
        // fails.
        val form = FormBody.Builder().add("email", "lea@example.org")
            .add("redirect_uri", page.getQueryParameter("redirect_uri")!!).add("state", page.getQueryParameter("state")!!).build()
        val callback = http.newCall(Request.Builder().url(app.server.baseUrl + "doximity/oauth/authorize").post(form).build())
            .execute().use { it.header("Location")!! }
        val landing = http.newCall(Request.Builder().url(callback).build()).execute().use { it.header("Location")!! }
        // DoximityActivity's result code and result intent are read right after this call, so
        // finishing the landing page is what must produce them.
        shadowOf(webView).webViewClient.onPageFinished(webView, landing)
        // The welcome screen gets DoximityActivity's result just as onActivityResult would deliver
        // it, and its handling starts DoximityOAuthActivity.
        shadowOf(welcome).receiveResult(request.intent, shadowOf(doximity).resultCode, shadowOf(doximity).resultIntent)
        val oauth = Robolectric.buildActivity(DoximityOAuthActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        // The EULA group becomes visible only after the screen has loaded, so acceptance has to
        // wait for it.
        idleUntil { oauth.findViewById<View>(R.id.oauth_eula_group)!!.visibility == View.VISIBLE }
        // Acceptance is made through the activity's method rather than a tap, and the checkbox is
        // left ticked for the caller to act on.
        oauth.onEulaAccept()
        return oauth
    }
}
