/*
 * Plays the browser's part in the OAuth sign-in for tests. It registers the account through the
 * user API, then posts the e-mail and password, along with the query parameters of the URL the web
 * view last loaded, to the authorize endpoint. Finally it hands the callback URL from that reply
 * to the web view's client as a main-frame redirect.
 */
package com.brilario.welcome.login.oauth

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.brilario.bff.StubServerApp
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf

/**
 * Makes the account ana@example.org on the stand-in server, fills in the sign-in page [webView]
 * opened as the user would (the browser posts its form) and hands the redirect to the app's web client.
 */
fun signInOnOAuthPage(app: StubServerApp, webView: WebView) {
    // Redirects are not followed, so the authorize reply's Location header, which holds the
    // callback, can be read instead of fetched.
    val http = OkHttpClient.Builder().followRedirects(false).build()
    http.newCall(Request.Builder().url(app.server.baseUrl + "api/v3/user").post(
        """{"email":"ana@example.org","password":"Secret-pass-42","eula_agreed":true,"age_consent":true}"""
            .toRequestBody("application/json".toMediaType())).build()).execute().close()
    val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
    val form = FormBody.Builder().add("email", "ana@example.org").add("password", "Secret-pass-42")
    // Every query parameter of the loaded authorize URL is copied into the form, so the post
    // belongs to the request the app started; a parameter with no value fails on !!.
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
    // This is where the app's client receives the callback; its return value is not checked here.
    shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)
}
