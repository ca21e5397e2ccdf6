/*
 * Checks the help web page. The activity loads the stub server's help path, and that path answers
 * 200 to a plain OkHttp call. The web view client writes the session token into localStorage only
 * when the page that starts is the help URL. Finishing that page shows the web view and hides the
 * loading view.
 */
package com.brilario.profile.help

import android.content.Intent
import android.view.View
import com.brilario.bff.StubServerApp
import com.brilario.profile.SignedInUser
import org.junit.After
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
class HelpCentreTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = user.server.stop()

    @Test
    fun helpSiteGetsTheSessionTokenAndOtherSitesDoNot() {
        // Nothing in the app starts this screen; the manifest declares it, so a plain intent.
        val help = Robolectric.buildActivity(HelpActivity::class.java, Intent(app, HelpActivity::class.java)).setup().get()
        val page = shadowOf(help.binding.helpWebview)
        // Built from the stub server's base URL, so the expected URL follows whatever base the
        // server reports.
        val helpUrl = user.server.baseUrl + "help"
        assertEquals(helpUrl, page.lastLoadedUrl)
        // A real HTTP request outside the web view proves the path is served; use closes the
        // response.
        assertEquals(200, okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(helpUrl).build()).execute().use { it.code })

        // A foreign host first: no JavaScript may be evaluated for it.
        help.webViewClient.onPageStarted(help.binding.helpWebview, "https://elsewhere.example/help", null)
        assertNull(page.lastEvaluatedJavascript)
        help.webViewClient.onPageStarted(help.binding.helpWebview, helpUrl, null)
        // The expected script embeds user.token, so it is the test user's own token that gets
        // injected.
        assertEquals("window.localStorage.setItem('access_token', '${user.token}');", page.lastEvaluatedJavascript)

        help.webViewClient.onPageFinished(help.binding.helpWebview, helpUrl)
        assertEquals(View.VISIBLE, help.binding.helpWebview.visibility)
        assertEquals(View.GONE, help.binding.helpLoadingView.visibility)
    }
}
