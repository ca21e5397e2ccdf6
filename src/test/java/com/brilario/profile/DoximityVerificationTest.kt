/*
 * Drives a Doximity verification from start to finish against the stub server. The profile's
 * verify button starts DoximityActivity for a result. The test then acts as the browser: it posts
 * the authorize form to the server, reads the redirect, and fetches the callback. Finally it feeds
 * the web view's finished page and the activity's result back to the profile. The order of steps
 * matters: the profile is paused before the second activity is built, and it gets its result
 * before it resumes, so its reload on resume sees a server that already holds the user verified.
 */
package com.brilario.profile

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.doximity.DoximityActivity
import com.brilario.domain.user.VerificationStatus
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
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
class DoximityVerificationTest {
    /**
     * A fresh user is made for each test instance, and their country is set on the server before
     * any activity starts.
     */
    private val user = SignedInUser("Ada", "Lovelace").apply { patch("""{"country":"US"}""") }

    /**
     * Stops this user's server after each test so the next test starts with its own.
     */
    @After
    fun stop() = user.server.stop()

    @Test
    fun verifyingOnDoximityShowsTheProfileVerified() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        val repository = app.appComponent.getUserRepository()
        val controller = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup()
        val profile = controller.get()
        // Polls until a click listener is attached; a click before that would do nothing.
        user.await { profile.binding.verifyView.hasOnClickListeners() }
        profile.binding.verifyView.performClick()
        // Keeps the started intent with its request code, so the result can be handed back under
        // the same request later.
        val request = shadowOf(profile).nextStartedActivityForResult
        assertEquals(1010, request.requestCode)
        // Pausing here makes the later resume a real return to the profile, which is what sets off
        // its reload.
        controller.pause()
        val doximity = Robolectric.buildActivity(DoximityActivity::class.java, request.intent).setup().get()
        val webView = doximity.findViewById<WebView>(R.id.doximity_webview)
        // The user confirms on Doximity's page (its stand-in); the browser follows the redirect back.
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        // The redirect_uri and state are copied from the page the web view loaded, so the server's
        // redirect carries the values the app expects back.
        val form = FormBody.Builder().add("email", "ada@mail.example")
            .add("redirect_uri", page.getQueryParameter("redirect_uri")!!).add("state", page.getQueryParameter("state")!!).build()
        // Redirects are not followed so the Location header, the app's callback URL, can be read.
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val callback = http.newCall(Request.Builder().url(user.server.baseUrl + "doximity/oauth/authorize").post(form).build())
            .execute().use { it.header("Location")!! }
        // The test fetches the callback itself, as the browser would, and requires a 200 before
        // going on.
        http.newCall(Request.Builder().url(callback).build()).execute().use { assertEquals(200, it.code) }
        // The web view lands under the app's host: DoximityActivity ends with RESULT_OK.
        shadowOf(webView).webViewClient.onPageFinished(webView, callback)
        // Hands DoximityActivity's result code and intent to the profile, as its onActivityResult
        // would get them.
        shadowOf(profile).receiveResult(request.intent, shadowOf(doximity).resultCode, shadowOf(doximity).resultIntent)
        assertEquals(View.VISIBLE, profile.binding.verifiedIcon.visibility)
        controller.resume()
        // Back on the tab, the profile reloads the user from the server, which now holds them verified.
        user.await { repository.getCachedUser()!!.verificationStatus == VerificationStatus.VERIFIED }
        assertEquals(View.GONE, profile.binding.verifyView.visibility)
    }
}
