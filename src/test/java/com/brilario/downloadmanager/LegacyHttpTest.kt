/*
 * Drives the legacy networking code against the stub server held by StubServerApp. A Login
 * subclass of HTTPObject queues itself with HTTPManager while it is being constructed, and its
 * overridden callbacks record which outcome arrived. answersTo instead sends a request through
 * Brain to the "main" receptor and collects what that receptor's listener is given. Each test
 * polls with idleUntil until something has been recorded, then asserts on it, and stops the server
 * in finally so that a failed assertion still releases it.
 */
package com.brilario.downloadmanager

import com.brilario.G
import com.brilario.brain.Brain
import com.brilario.brain.BrainReceptor
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class LegacyHttpTest {

    /** A legacy login request set up the way LoginHTTPObject sets it up (form POST to G.Urls.API_USER_LOGIN). */
    private class Login(email: String, password: String) : HTTPObject() {
        /**
         * Set only by responseSuccess, so it stays null until a success callback arrives; the
         * first test polls for exactly that change.
         */
        var answer: String? = null
        var badRequest = false

        init {
            setCallBackThread(HTTPManager.CallBackThread.BOTH)
            setRequestType(HTTPManager.RequestType.POST)
            setDownloadPriority(HTTPManager.DownloadPriority.HIGH_PRIORITY)
            setURL(G.Urls.API_USER_LOGIN)
            setPostValues(hashMapOf("email" to email, "password" to password))
            // Queues the request from inside init, so constructing a Login is enough to send it,
            // and every setter above must already have run.
            HTTPManager.getInstance().addDownload(this)
        }

        override fun responseSuccess() { answer = text }
        override fun responseBadRequest() { badRequest = true }
    }

    @Test
    fun legacyLoginThroughHttpManagerReachesTheServerAndCallsBack() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            val login = Login("ana@example.org", "Secret-pass-42")
            idleUntil { login.answer != null }
            val answer = JSONObject(login.answer!!)
            assertEquals("ana@example.org", answer.getJSONObject("user").getString("email"))
            assertTrue(answer.getInt("user_id") > 0 && answer.getString("access_token").isNotEmpty())

            // The same e-mail with a different password must end in responseBadRequest rather than
            // a success answer.
            val wrong = Login("ana@example.org", "not-her-password")
            idleUntil { wrong.badRequest }
            assertTrue(wrong.badRequest)
        } finally {
            app.server.stop()
        }
    }

    /** The engine's generic request (as BrainReceptorMain sends it); what the "main" receptor's listener is told. */
    private fun answersTo(url: String, until: (List<JSONObject>) -> Boolean): List<JSONObject> {
        // Copy-on-write lets the until condition iterate the list while the listener appends to
        // it, with no concurrent-modification failure.
        val answers = CopyOnWriteArrayList<JSONObject>()
        val main = Brain.getReceptorNamed("main")
        main.setListener(BrainReceptor.BrainListener { answers += it })
        try {
            // The outer key "main" addresses the request to the same receptor whose listener was
            // set above.
            Brain.processJSON("""{"main":{"httpRequest":{"url":"$url","authorised":false}}}""")
            idleUntil { until(answers) }
        } finally {
            // Cleared even when the wait throws, so answers from a later test's requests are not
            // appended to this list.
            main.setListener(null)
        }
        return answers
    }

    @Test
    fun aGenericRequestThatCannotConnectTellsItsListenerOfTheNetworkFailure() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // use closes the socket right after its port is read, leaving a loopback port that has
            // no listener, so the request cannot connect.
            val closedPort = ServerSocket(0).use { it.localPort }
            val answers = answersTo("http://127.0.0.1:$closedPort/api/v3/user/me") { it.isNotEmpty() }
            // 999 is what the verification screen's listener takes for a timeout.
            assertEquals(listOf("""{"error":999}"""), answers.map { it.toString() })
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun aGenericRequestTheServerRefusesIsReportedOnceWithItsStatus() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // The wait looks only for an entry whose error is 401, while the assertion compares
            // the whole list, so a second report of the refusal would fail it.
            val answers = answersTo(app.server.baseUrl + "api/v3/user/me") { a -> a.any { it.opt("error") == 401 } }
            assertEquals(listOf("""{"error":401}"""), answers.map { it.toString() })
        } finally {
            app.server.stop()
        }
    }
}
