package com.brilario.welcome.login.oauth

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.onboarding.OnBoardingActivity
import com.brilario.welcome.welcome.clickCompose
import com.brilario.welcome.welcome.startWelcome
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
            val http = OkHttpClient.Builder().followRedirects(false).build()
            http.newCall(Request.Builder().url(app.server.baseUrl + "api/v3/user").post(
                """{"email":"ana@example.org","password":"Secret-pass-42","eula_agreed":true,"age_consent":true}"""
                    .toRequestBody("application/json".toMediaType())).build()).execute().close()
            val welcome = startWelcome()
            welcome.clickCompose("loginButton")
            val login = Robolectric.buildActivity(OAuthLoginActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
            val webView = login.findViewById<WebView>(R.id.oauth_webview)
            // The user fills in the page the web view opened; the browser posts its form.
            val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
            val form = FormBody.Builder().add("email", "ana@example.org").add("password", "Secret-pass-42")
            page.queryParameterNames.forEach { form.add(it, page.getQueryParameter(it)!!) }
            val callback = http.newCall(Request.Builder().url(app.server.baseUrl + "oauth2/authorize/").post(form.build()).build())
                .execute().use { it.header("Location")!! }
            val redirect = object : WebResourceRequest {
                override fun getUrl() = Uri.parse(callback)
                override fun isForMainFrame() = true
                override fun isRedirect() = true
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)
            idleUntil { shadowOf(login).peekNextStartedActivity() != null }
            assertEquals(OnBoardingActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        } finally {
            app.server.stop()
        }
    }
}
