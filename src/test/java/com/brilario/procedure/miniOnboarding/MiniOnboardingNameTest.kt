package com.brilario.procedure.miniOnboarding

import android.widget.EditText
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.procedure.overview.ProcedureOverviewActivity
import com.brilario.procedure.overview.openKneeOverview
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
class MiniOnboardingNameTest {
    private val app = RuntimeEnvironment.getApplication().also {
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.brilario.androidx-startup")
    } as StubServerApp

    @After
    fun stop() = app.server.stop()

    @Test
    fun aUserWithoutANameCompletesTheProfileThenAcceptsTheEulaAndBothReachTheServer() {
        val signUp = JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url(app.server.baseUrl + "api/v3/user").post(
            """{"email":"ada@example.com","password":"Sturdy-Passw0rd!","eula_agreed":true,"age_consent":true}"""
                .toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()).asJsonObject
        l0.s(app).getOauthClient().saveTokens(signUp["access_token"].asString, null)
        // A user who named a hospital: only the names are missing.
        OkHttpClient().newCall(Request.Builder().url(app.server.baseUrl + "api/v3/user/" + signUp["user"].asJsonObject["id"].asString)
            .header("Authorization", "Bearer " + signUp["access_token"].asString)
            .patch("""{"hospital":1}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        app.appComponent.getUserRepository().fetchUserFromApi().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()
        val overview = openKneeOverview(app)
        val parent = overview.supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment")!!
        idleUntil { (overview.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.procedure_overview_phase_list)!!.adapter?.itemCount ?: 0) > 0 }
        overview.findViewById<android.view.View>(R.id.procedure_overview_play_image)!!.performClick()
        val suggestion = { parent.childFragmentManager.findFragmentByTag("CompleteProfileSuggestionDialog") as DialogFragment? }
        idleUntil { suggestion()?.view != null }

        suggestion()!!.requireView().findViewById<android.view.View>(R.id.complete_profile_suggestion_dialog_complete_profile_button)!!.performClick()
        val started = shadowOf(overview).nextStartedActivity
        val onboarding = Robolectric.buildActivity(MiniOnboardingActivity::class.java, started).setup().get()
        idleUntil { onboarding.findViewById<EditText>(R.id.onboarding_first_name_input) != null }
        onboarding.findViewById<EditText>(R.id.onboarding_first_name_input)!!.setText("Ada")
        onboarding.findViewById<EditText>(R.id.onboarding_last_name_input)!!.setText("Lovelace")
        onboarding.findViewById<android.view.View>(R.id.onboarding_confirm_name_button)!!.performClick()

        val me = { JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url(app.server.baseUrl + "api/v3/user/me")
            .header("Authorization", "Bearer " + signUp["access_token"].asString).build()).execute().body!!.string()).asJsonObject["user"].asJsonObject }
        idleUntil { me()["first_name"]?.asString == "Ada" }
        assertEquals("Lovelace", me()["last_name"].asString)

        // The "all done" view fades out, the result goes back to the overview, which then shows the procedure's EULA.
        idleUntil { onboarding.isFinishing }
        shadowOf(overview).receiveResult(started, shadowOf(onboarding).resultCode, shadowOf(onboarding).resultIntent)
        val eula = { parent.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") as DialogFragment? }
        idleUntil { eula()?.dialog != null }
        eula()!!.dialog!!.findViewById<android.view.View>(R.id.eula_button)!!.performClick()
        val requirements = { JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url(app.server.baseUrl + "api/v3/procedures/proc-knee-1/authorization_requirements")
            .header("Authorization", "Bearer " + signUp["access_token"].asString).build()).execute().body!!.string()).asJsonObject }
        idleUntil { requirements()["eula"].asString.isEmpty() }
        assertEquals("", requirements()["eula"].asString)
    }
}
