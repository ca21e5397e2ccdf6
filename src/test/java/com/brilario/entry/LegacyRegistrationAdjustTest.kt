package com.brilario.entry

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.test.platform.app.InstrumentationRegistry
import com.adjust.sdk.Adjust
import com.brilario.G
import com.brilario.R
import com.brilario.adjust.AdjustManager
import com.brilario.appsetup.ApplicationSetUp
import com.brilario.bff.StubServerApp
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.entry.registration.interest.RegInterestFragment
import com.brilario.entry.registration.specialty.RegSpecialtyFragment
import com.brilario.stream.StreamActivity
import com.brilario.uiutils.ShownEdittext
import com.brilario.users.UserManager
import com.brilario.users.UserProfession
import com.sun.net.httpserver.HttpServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Legacy registration from the splash, step by step, with a 6-character password: the specialty step registers the user on the server and tells
 * Adjust, and the new user's legacy profile holds what the steps posted; a second registration with the same e-mail is told that it is taken.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class LegacyRegistrationAdjustTest {

    @Before
    fun freshProcess() {
        // As in a new process: no set-up done yet and no Adjust event tokens loaded.
        ApplicationSetUp.setupState = ApplicationSetUp.SetupState.SETUP_UNINITIALIZED
        AdjustManager::class.java.getDeclaredField("eventTokens").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun reset() {
        Adjust.trackedEvents.clear()
        Adjust.config = null
        // The registration signed the user in; later tests start signed out with no profile, as a new process would.
        UserManager.currentUser.resetData()
    }

    @Test
    fun registrationFromTheSplashMakesTheAccountAndTellsAdjustAndATakenEmailIsTold() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // What the specialty step would pick had the engine listed specialties, with a stage and occupation; all are posted.
            // The password has the 6 characters that the legacy account step asks for at least.
            val entry = registerThroughTheLegacySplash("nia@example.org", R.id.tvMedStudent, "abc123") {
                UserManager.currentUser.apply { setStage(2); setMedicalOccupation(5); setSpecialtyUids(listOf("spec-a", "spec-b")); setInterests(arrayListOf(11, 12)) }
            }
            // The engine's stand-in lists no specialties, so the specialty step registers at once; then the stream opens.
            assertTrue(entry.supportFragmentManager.findFragmentById(R.id.entryContainer) is RegSpecialtyFragment)
            // Back in the foreground with the step still open, it does not register again.
            InstrumentationRegistry.getInstrumentation().apply { callActivityOnPause(entry); callActivityOnResume(entry) }
            idleUntil { Adjust.trackedEvents.size > 1 }
            assertEquals("production", Adjust.config!!.environment)
            assertEquals(listOf("YOUR_ADJUST_TOKEN_STUDENT"), Adjust.trackedEvents.map { it.eventToken })
            assertEquals(StreamActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            // The account is on the server: the legacy login takes its e-mail and password.
            val login = Request.Builder().url(app.server.baseUrl + "api/v2/user/login")
                .post(FormBody.Builder().add("email", "nia@example.org").add("password", "abc123").build()).build()
            val answer = OkHttpClient().newCall(login).execute()
            assertEquals(200, answer.code)
            // Its legacy profile, read from the login answer as a new sign-in reads it, holds what the steps posted.
            UserManager.currentUser.resetData()
            UserManager.currentUser.storeInfoFromJson(JSONObject(answer.body!!.string()))
            with(UserManager.currentUser) {
                assertEquals(listOf(UserProfession.USER_PROFESSION_MEDICAL_STUDENT, 2, 5), listOf(professionCategory, stage, medicalOccupation))
                assertEquals(listOf("spec-a", "spec-b") to listOf(11, 12), specialtyUids to interests)
            }

            // A second account with the same e-mail, from the entry's first step.
            Robolectric.buildActivity(EntryActivity::class.java, Intent(app, EntryActivity::class.java)).setup().get().apply {
                findViewById<View>(R.id.fragment_intro_button_create_account)!!.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                findViewById<EditText>(R.id.etEmail)!!.setText("nia@example.org")
                findViewById<ShownEdittext>(R.id.etPassword)!!.apply { setText("Secret-pass-42") }.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
            }
            val taken = app.getString(R.string.loginEmailUsedTitle)
            idleUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.hasText(taken) == true }
            assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.hasText(taken))
        } finally {
            signOutAndStop(app)
        }
    }

    @Test
    fun theInterestStepBackInTheForegroundDoesNotRegisterAgain() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // A non-medic's step lists the engine's specialties; its stand-in has none, so the step registers at once.
            val entry = registerThroughTheLegacySplash("lea@example.org", R.id.tvNonMedic)
            assertTrue(entry.supportFragmentManager.findFragmentById(R.id.entryContainer) is RegInterestFragment)
            // The user leaves the app and comes back while the step is open.
            val host = InstrumentationRegistry.getInstrumentation()
            host.callActivityOnPause(entry); host.callActivityOnResume(entry)
            idleUntil { Adjust.trackedEvents.size > 1 }
            assertEquals(listOf("YOUR_ADJUST_TOKEN_NON_MEDIC"), Adjust.trackedEvents.map { it.eventToken })
        } finally {
            signOutAndStop(app)
        }
    }

    @Test
    fun aRegistrationAnsweredWithAPageThatIsNotJsonDoesNotOpenTheStream() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        // A proxy that answers the registration with its own sign-in page.
        val proxy = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { body -> body.write("<html>Sign in</html>".toByteArray()) } }
            start()
        }
        try {
            registerThroughTheLegacySplash("ola@example.org", R.id.tvMedStudent) {
                G.Urls.API_USER = "http://127.0.0.1:${proxy.address.port}/api/v2/user"
            }
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            proxy.stop(0)
            signOutAndStop(app)
        }
    }

    @Test
    fun aNewUserWhoGaveNoYearOfStudyIsRegisteredWithNone() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // The account step resets the profile; the registration then posts the profile it holds.
            registerThroughTheLegacySplash("kwame@example.org", R.id.tvResSurgeon)
            assertTrue(UserManager.currentUser.profileRegistrationAsJson.isNull("year_of_study"))
        } finally {
            signOutAndStop(app)
        }
    }
}
