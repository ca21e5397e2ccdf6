/*
 * Tests the mini-onboarding name step on a fixed portrait screen, with drawing turned on. The
 * first test goes from the overview's play button, through the complete-profile dialog, into the
 * name step and checks the drawn form. It then sends the names, waits for the all-done view and
 * hands the activity's result back to the overview. Last, it accepts the EULA, reading the server
 * after each part. The second test stops the server before the names are sent and expects the
 * no-connection banner. `signUp` gives each test a new unnamed user and token.
 */
package com.brilario.procedure.miniOnboarding

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import com.brilario.R
import com.brilario.assertDrawnApart
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.domain.library.model.AssetObjectModel
import com.brilario.domain.library.model.PhaseAction
import com.brilario.drawScreen
import com.brilario.overlappingViews
import com.brilario.procedure.ProcedureAuthRequirements
import com.brilario.procedure.overview.ProcedureOverviewActivity
import com.brilario.procedure.overview.openKneeOverview
import com.brilario.showsText
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The qualifiers fix the screen at 411 by 891 dp, portrait, at mdpi, so measured sizes and the
 * drawn screens come out the same on each run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MiniOnboardingNameTest {
    /**
     * The startup provider is set up during field initialization, before any activity of the test
     * is built.
     */
    private val app = RuntimeEnvironment.getApplication().also {
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.brilario.androidx-startup")
    } as StubServerApp

    @After
    fun stop() = app.server.stop()

    /** Runs the main looper's tasks that are due one at a time until [done], waiting for those that other threads post. */
    private fun stepUntil(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        // Gives up after ten seconds and returns without failing. The caller's next assertion then
        // reports what state was reached.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Running one due task per pass lets `done` be checked between tasks, so a state that
            // lasts a single frame is seen before later tasks change it. When nothing is due, the
            // loop sleeps 10 ms so that work posted from other threads can arrive.
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
    }

    /** Signs up a user without a name on the server and signs the app in with its token. */
    private fun signUp(): JsonObject {
        // The body has only email, password and consents, so the new user has no names. The
        // reply's `access_token` and `user.id` are reused by callers. `body!!` fails if the
        // response has none.
        val signUp = JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url(app.server.baseUrl + "api/v3/user").post(
            """{"email":"ada@example.com","password":"Sturdy-Passw0rd!","eula_agreed":true,"age_consent":true}"""
                .toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()).asJsonObject
        // Only the access token is saved; the second argument is null.
        l0.appComponent(app).getOauthClient().saveTokens(signUp["access_token"].asString, null)
        return signUp
    }

    @Test
    fun aUserWithoutANameCompletesTheProfileThenAcceptsTheEulaAndBothReachTheServer() {
        val signUp = signUp()
        // A user who named a hospital: only the names are missing.
        OkHttpClient().newCall(Request.Builder().url(app.server.baseUrl + "api/v3/user/" + signUp["user"].asJsonObject["id"].asString)
            .header("Authorization", "Bearer " + signUp["access_token"].asString)
            .patch("""{"hospital":1}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        // The stored user is fetched again after the PATCH, so the app sees the hospital and not
        // the state at sign-up.
        app.appComponent.getUserRepository().fetchUserFromApi().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()
        val overview = openKneeOverview(app)
        val parent = overview.supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment")!!
        idleUntil { (overview.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.procedure_overview_phase_list)!!.adapter?.itemCount ?: 0) > 0 }
        overview.findViewById<android.view.View>(R.id.procedure_overview_play_image)!!.performClick()
        val suggestion = { parent.childFragmentManager.findFragmentByTag("CompleteProfileSuggestionDialog") as DialogFragment? }
        idleUntil { suggestion()?.view != null }

        suggestion()!!.requireView().findViewById<android.view.View>(R.id.complete_profile_suggestion_dialog_complete_profile_button)!!.performClick()
        // The intent is kept so that the result can be handed back against it later.
        val started = shadowOf(overview).nextStartedActivity
        val onboarding = Robolectric.buildActivity(MiniOnboardingActivity::class.java, started).setup().get()
        // The form is drawn only after the first name field exists, so the step has been laid out.
        idleUntil { onboarding.findViewById<EditText>(R.id.onboarding_first_name_input) != null }
        // The step reads as a form: its title, a hint in each field, a word on the button and a way out.
        val screen = onboarding.window.decorView
        assertDrawnApart(screen, "mini-onboarding-name-step")
        assertTrue(screen.showsText(app.getString(R.string.onboarding_name_form_title)))
        assertEquals(app.getString(R.string.onboarding_name_form_first_name_placeholder), onboarding.findViewById<EditText>(R.id.onboarding_first_name_input)!!.hint)
        assertEquals(app.getString(R.string.onboarding_name_form_last_name_placeholder), onboarding.findViewById<EditText>(R.id.onboarding_last_name_input)!!.hint)
        assertEquals(app.getString(R.string.onboarding_confirm_button), onboarding.findViewById<TextView>(R.id.onboarding_confirm_name_button)!!.text)
        val close = onboarding.findViewById<ImageView>(R.id.onboarding_close)!!
        // `isShown` alone does not rule out a view of zero size, so width and height are checked
        // as well.
        assertTrue(close.isShown && close.width > 0 && close.height > 0)
        assertNotNull(close.drawable)
        onboarding.findViewById<EditText>(R.id.onboarding_first_name_input)!!.setText("Ada")
        onboarding.findViewById<EditText>(R.id.onboarding_last_name_input)!!.setText("Lovelace")
        onboarding.findViewById<android.view.View>(R.id.onboarding_confirm_name_button)!!.performClick()

        // The "all done" view shows over the step, caught at its first frame (the frames of its fade run at once).
        val allDone = onboarding.findViewById<View>(R.id.mini_onboarding_all_done)!!
        // `isShown` can hold before layout. Requiring `height > 0` means the view has been
        // measured before the screen is drawn.
        stepUntil { allDone.isShown && allDone.height > 0 }
        drawScreen(screen, "mini-onboarding-all-done")
        assertTrue(allDone.showsText(app.getString(R.string.onboarding_all_done_title)))
        // With an empty list expected, any view names that `overlappingViews` returns fail the
        // test and appear in the failure message.
        assertEquals(listOf<String>(), overlappingViews(screen, listOf(onboarding.findViewById(R.id.mini_onboarding_pager)!!)))

        // A lambda, so each call makes a new request. It sends the token with a "Bearer " prefix
        // and returns the "user" object inside the reply.
        val me = { JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url(app.server.baseUrl + "api/v3/user/me")
            .header("Authorization", "Bearer " + signUp["access_token"].asString).build()).execute().body!!.string()).asJsonObject["user"].asJsonObject }
        assertEquals("Ada", me()["first_name"].asString)
        assertEquals("Lovelace", me()["last_name"].asString)

        // It fades out, the result goes back to the overview, which then shows the procedure's EULA.
        idleUntil { onboarding.isFinishing }
        // The finished activity's result code and intent are passed to the overview by hand,
        // against the intent that started it. The overview then goes on to the EULA.
        shadowOf(overview).receiveResult(started, shadowOf(onboarding).resultCode, shadowOf(onboarding).resultIntent)
        val eula = { parent.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") as DialogFragment? }
        idleUntil { eula()?.dialog != null }
        eula()!!.dialog!!.findViewById<android.view.View>(R.id.eula_button)!!.performClick()
        val requirements = { JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url(app.server.baseUrl + "api/v3/procedures/proc-knee-1/authorization_requirements")
            .header("Authorization", "Bearer " + signUp["access_token"].asString).build()).execute().body!!.string()).asJsonObject }
        // Accepting the EULA is saved asynchronously, so the requirements are fetched until their
        // eula field is empty.
        idleUntil { requirements()["eula"].asString.isEmpty() }
        assertEquals("", requirements()["eula"].asString)
    }

    @Test
    fun aNameThatCantBeSentShowsTheNoConnectionBanner() {
        signUp()
        // Fetching the user after sign-up makes the app's stored user the new one, who has no
        // names.
        app.appComponent.getUserRepository().fetchUserFromApi().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()
        val model = MiniOnboardingViewModel(listOf(), 0, 0, "proc-knee-1", "Total Knee Arthroplasty", AssetObjectModel(), "",
            PhaseAction.LEARN_PHASE, ProcedureAuthRequirements(listOf(OnboardingField.FIRST_NAME, OnboardingField.LAST_NAME), "", -1), false)
        // The activity is built straight from an intent that carries the model, without going
        // through the overview.
        val onboarding = Robolectric.buildActivity(MiniOnboardingActivity::class.java,
            Intent(app, MiniOnboardingActivity::class.java).putExtra("MiniOnboardingViewModel key", model)).setup().get()
        idleUntil { onboarding.findViewById<EditText>(R.id.onboarding_first_name_input) != null }
        onboarding.findViewById<EditText>(R.id.onboarding_first_name_input)!!.setText("Grace")
        onboarding.findViewById<EditText>(R.id.onboarding_last_name_input)!!.setText("Hopper")
        // The server stops after both fields are filled and before confirm, so only the save
        // request meets no server. The @After stop then runs on a server already stopped.
        app.server.stop()
        onboarding.findViewById<View>(R.id.onboarding_confirm_name_button)!!.performClick()

        val banner = onboarding.findViewById<View>(R.id.mini_onboarding_no_connection)!!
        idleUntil { banner.isShown && banner.height > 0 }
        val screen = onboarding.window.decorView
        drawScreen(screen, "mini-onboarding-no-connection")
        assertTrue(banner.showsText(app.getString(R.string.no_internet_connection)))
        // Called with the screen alone, unlike the all-done check, which also passes the pager.
        assertEquals(listOf<String>(), overlappingViews(screen))
    }
}
