/*
 * Checks the procedure EULA path against the server held by StubServerApp. The test signs up and
 * fills in the profile over plain HTTP, then hands the access token to the app. It opens the knee
 * overview, presses play and accepts the EULA dialog. It then polls the server's authorization
 * requirements until the EULA entry is empty. `call` is the only HTTP helper, and the server is
 * stopped after each test.
 */
package com.brilario.procedure

import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import android.widget.Button
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import androidx.startup.InitializationProvider
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.procedure.overview.ProcedureOverviewActivity
import com.brilario.procedure.overview.openKneeOverview
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class ProcedureAccessTest {
    /**
     * The provider is set up while the field initializes, so it runs once per test instance,
     * before any activity is built.
     */
    private val app = RuntimeEnvironment.getApplication().also {
        // Robolectric creates no manifest provider on its own; the device runs this one (WorkManager) at start.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
    }
    private val server = (app as StubServerApp).server

    @After
    fun stop() = server.stop()

    /**
     * The URL is built by dropping the leading slash of `path`, so `baseUrl` must end in a slash:
     * "/api/v3/user" becomes `baseUrl + "api/v3/user"`. A non-null token is sent as the
     * Authorization header exactly as given. The response body is returned whatever the status
     * code.
     */
    private fun call(method: String, path: String, token: String?, body: String = ""): String =
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI(server.baseUrl + path.substring(1)))
            .method(method, HttpRequest.BodyPublishers.ofString(body)).header("Content-Type", "application/json")
            .apply { token?.let { header("Authorization", it) } }.build(), HttpResponse.BodyHandlers.ofString()).body()


    @Test
    fun startingAProcedureAsksForItsEulaAndAcceptingItReachesTheServer() {
        // A signed-in user with a name and a hospital, and the procedure in the stored library list.
        val signUp = JsonParser.parseString(call("POST", "/api/v3/user", null,
            """{"email":"ada@example.com","password":"Sturdy-Passw0rd!","eula_agreed":true,"age_consent":true}""")).asJsonObject
        val token = signUp["access_token"].asString
        // The raw token is the Authorization value here, with no scheme prefix, and the reply is
        // ignored. The PATCH gives the user both names and a hospital, so the profile needs
        // nothing more before play.
        call("PATCH", "/api/v3/user/" + signUp["user"].asJsonObject["id"].asString, token, """{"first_name":"Ada","last_name":"Lovelace","hospital":1}""")
        l0.appComponent(app).getOauthClient().saveTokens(token, null)
        val overview = openKneeOverview(app)
        val fragment = overview.supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment")!!
        val phases = overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
        // Play is pressed only once the phase list has rows, which shows that the overview has
        // loaded the procedure.
        idleUntil { (phases.adapter?.itemCount ?: 0) > 0 }
        overview.findViewById<android.view.View>(R.id.procedure_overview_play_image)!!.performClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") != null }

        val eula = fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") as DialogFragment
        eula.dialog!!.findViewById<Button>(R.id.eula_button)!!.performClick()
        val requirements = { JsonParser.parseString(call("GET", "/api/v3/procedures/proc-knee-1/authorization_requirements", token)).asJsonObject }
        // Accepting the EULA reaches the server asynchronously, so the requirements are fetched
        // again on each poll until the eula field is empty.
        idleUntil { requirements()["eula"].asString.isEmpty() }
        assertEquals("", requirements()["eula"].asString)
    }
}
