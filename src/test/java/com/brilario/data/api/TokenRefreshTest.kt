/*
 * Checks that a call rejected for its access token is retried after a token refresh. The test gets
 * a real refresh token from the test server through the authorization-code flow with PKCE. It
 * stores that token next to an access token the server does not accept, then fetches the profile.
 * Success, plus changed stored tokens, shows the refresh happened.
 */
package com.brilario.data.api

import android.net.Uri
import com.brilario.bff.StubServerApp
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.data.oauth.AuthToken
import com.google.gson.JsonParser
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class TokenRefreshTest {

    @Test
    fun aRejectedAccessTokenIsRefreshedAndTheCallRetried() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val users = signInWithCompleteProfile(app)
            // An OAuth session as the sign-in page gives it (PKCE with a plain challenge), then its code exchanged.
            val http = OkHttpClient.Builder().followRedirects(false).build()
            // Posts a form to the test server. Redirects are not followed, so the authorize step's
            // Location header, which carries the code, can be read.
            fun post(path: String, vararg fields: Pair<String, String>) = http.newCall(Request.Builder().url(app.server.baseUrl + path)
                .post(FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()).build()).execute()
            val client = arrayOf("client_id" to "YOUR_CLIENT_ID", "redirect_uri" to "exampleapp://oauth-callback")
            // With the plain method the verifier itself is sent as the challenge, and the token
            // request must present the same verifier. PKCE requires at least 43 characters.
            val verifier = "a-verifier-of-at-least-forty-three-characters-long"
            val redirect = post("oauth2/authorize/", *client, "response_type" to "code", "code_challenge" to verifier,
                "code_challenge_method" to "plain", "email" to "ana@example.org", "password" to "Secret-pass-42").header("Location")!!
            val issued = JsonParser.parseString(post("api/auth/oauth2/token/", *client, "grant_type" to "authorization_code",
                "code" to Uri.parse(redirect).getQueryParameter("code")!!, "code_verifier" to verifier).body!!.string()).asJsonObject
            val refresh = issued["refresh_token"].asString
            // Stores the client and the authorization-code grant for this session, next to the
            // tokens saved below.
            users.sharedPrefsManager.saveLogin("YOUR_CLIENT_ID", AuthToken.AuthCode)
            // The access token has gone stale on the server.
            users.sharedPrefsManager.saveTokens("stale-token", refresh)

            // Runs on the io scheduler and blocks, so the refresh and the retry both finish before
            // the assertions.
            assertEquals("Ana", users.fetchUserFromApi().subscribeOn(Schedulers.io()).blockingGet().firstName)
            assertNotEquals("Bearer stale-token", users.sharedPrefsManager.getAuthorizationHeader())
            // The refresh token changes too, which shows the server issued a new pair.
            assertNotEquals(refresh, users.sharedPrefsManager.refreshToken)
        } finally {
            app.server.stop()
        }
    }
}
