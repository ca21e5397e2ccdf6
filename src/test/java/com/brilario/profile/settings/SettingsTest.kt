package com.brilario.profile.settings

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.text.l0
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.blankControls
import com.brilario.drawScreen
import com.brilario.overlappingViews
import com.brilario.bff.StubServerApp
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.profile.SignedInUser
import com.brilario.profile.settings.eula.SettingsEulaActivity
import com.brilario.programs.ProgramsActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/** The settings screen (nothing in the app opens it: it starts from its own intent) over a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class SettingsTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication().also {
        // Signed in as the app signs in: the session's user is fetched and cached.
        l0.appComponent(it).getUserRepository().fetchUserFromApi().subscribeOn(Schedulers.io()).blockingGet()
    }

    @After
    fun stop() = user.server.stop()

    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()

    @Test
    fun theEulaRowOpensTheEulaPage() {
        val settings = open()
        settings.findViewById<View>(R.id.eula_layout)!!.performClick()
        // ButterKnife's click debouncing is re-enabled from the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(settings).nextStartedActivity
        assertEquals(SettingsEulaActivity::class.java.name, started.component!!.className)
        val eula = Robolectric.buildActivity(SettingsEulaActivity::class.java, started).setup().get()
        assertEquals("https://content.example/static/content/html/gdpr.html", shadowOf(eula.webView).lastLoadedUrl)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theConsentBoxAndItsTextAndTheRowsDrawApart() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().visible().get()
        user.await { settings.marketingCheckBox.checkBox.visibility == View.VISIBLE }
        val root = settings.window.decorView
        drawScreen(root, "settings")
        assertEquals(emptyList<String>(), overlappingViews(root))
        // The consent box reads through its text beside it and shows its box.
        assertTrue(settings.marketingCheckBox.checkBox.buttonDrawable != null)
        assertEquals(emptyList<String>(), blankControls(root))
    }

    @Test
    fun theMarketingBoxShowsTheServersConsentAndATapWithdrawsIt() {
        user.patch("""{"marketing_consent":true}""")
        val box = open().marketingCheckBox.checkBox
        user.await { box.visibility == View.VISIBLE && box.isChecked }
        assertTrue(box.isChecked)

        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        user.await { !user.me()["marketing_consent"].asBoolean && box.visibility == View.VISIBLE && !box.isChecked }
        assertFalse(user.me()["marketing_consent"].asBoolean)
        assertFalse(box.isChecked)
    }

    @Test
    fun aConfirmedLogoutForgetsTheUserAndOpensWelcome() {
        val users = (app as MainApplication).getComponentInstance().getUserRepository()
        val settings = open()
        assertTrue(users.isUserLoggedIn())
        settings.findViewById<View>(R.id.logout_layout)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Signed out as the profile tab signs out: the stored token is gone and the server refuses it.
        user.await { settings.isFinishing && l0.appComponent(app).getOauthClient().getAccessToken().isNullOrEmpty() && user.me().size() == 0 }

        assertTrue(settings.isFinishing)
        assertEquals("com.brilario.welcome.welcome.WelcomeActivity", shadowOf(settings).nextStartedActivity.component!!.className)
        assertFalse(users.isUserLoggedIn())
        assertTrue(l0.appComponent(app).getOauthClient().getAccessToken().isNullOrEmpty())
        assertEquals(0, user.me().size())
    }

    @Test
    fun membersSignedInAfterAnothersLogoutInTheSameRunKeepTheirSessionAndGetTheirHive() {
        // Ada (in no Hive group) opens settings, then signs out as the home does, which leaves settings' store as it is.
        loaded()
        l0.appComponent(app).getUserDomain().invoke()
        user.await { l0.appComponent(app).getUserRepository().getCachedUser() == null }
        signInWithCompleteProfile(app as StubServerApp, "ben@example.org")
        assertEquals("GENERAL SURGERY RESIDENCY", hive())
        // Ben signs out through settings, which deletes that store's user; another member signs in.
        loaded().findViewById<View>(R.id.logout_layout)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        user.await { l0.appComponent(app).getUserRepository().getCachedUser() == null }
        signInWithCompleteProfile(app, "resident@example.org")
        assertFalse(loaded().isFinishing)
        assertEquals("GENERAL SURGERY RESIDENCY", hive())
    }

    /** Settings once its profile request has ended: the marketing box shown, or the user signed out. */
    private fun loaded() = open().also { user.await { it.isFinishing || it.marketingCheckBox.checkBox.visibility == View.VISIBLE } }

    /** The program the Hive tab shows the user signed in now. */
    private fun hive(): String {
        val hive = Robolectric.buildActivity(ProgramsActivity::class.java,
            Intent(app, ProgramsActivity::class.java).putExtra("HIVE TAB VISIBLE", true)).setup().get()
        user.await { hive.findViewById<TextView>(R.id.programName)?.text?.isNotEmpty() == true }
        return hive.findViewById<TextView>(R.id.programName)!!.text.toString()
    }
}
