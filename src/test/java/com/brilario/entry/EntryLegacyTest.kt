/*
 * Robolectric tests of the legacy EntryActivity, drawn with native graphics on a fixed portrait
 * screen. openEntryAt builds the activity, checks the intro's two button labels and taps one of
 * them to reach login or the registration account step. drawn and assertShowsOnBlack then check
 * what is rendered, and the tests type into the fields and tap buttons. After every tap each test
 * runs the main looper (idle, idleFor or idleUntil) before it checks the result. Every test except
 * the offline one stops the server in finally.
 */
package com.brilario.entry

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.text.StaticLayout
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.brilario.assertDrawnApart
import com.brilario.LegacyEngineNativeGraphics
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.entry.registration.account.RegAccountFragment
import com.brilario.uiutils.CFEditText
import com.brilario.uiutils.ShownEdittext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The legacy entry screen as Logout opens it: intro, then login, reset password or the registration account step, each
 * button saying what it does, drawn as a user sees them: their fields and the password's Show toggle read on the black page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Category(LegacyEngineNativeGraphics::class)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
class EntryLegacyTest {
    /**
     * A getter, so each use reads the application from RuntimeEnvironment at that moment instead
     * of keeping one from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication() as StubServerApp

    private fun openEntryAt(button: Int): EntryActivity {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // intro's views exist when they are read below.
        val entry = Robolectric.buildActivity(EntryActivity::class.java, Intent(app, EntryActivity::class.java)).setup().get()
        // The intro's buttons say what they open.
        assertEquals(listOf("Create account", "Log in"), listOf(entry.text(R.id.fragment_intro_button_create_account), entry.text(R.id.fragment_intro_button_login)))
        // [button] is a view id from the intro; the !! fails the test if no such view is present.
        entry.findViewById<Button>(button)!!.performClick()
        // Runs the work the click posted to the main looper, so the next step's views can be
        // looked up when this returns.
        shadowOf(Looper.getMainLooper()).idle()
        return entry
    }

    /**
     * Reads any view with [id] as a TextView, which also covers a Button; a different view type
     * fails the cast.
     */
    private fun EntryActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** Draws the entry page as [name]: nothing drawn over another on the page (its background art lies under it), no blank control. */
    private fun EntryActivity.drawn(name: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the next frame lays out what changed
        // Its background art lies under the page; an empty field reads its hint.
        assertDrawnApart(window.decorView, name, listOf(R.id.backgroundView, R.id.videoView, R.id.gradientView).map { findViewById<View>(it)!! })
    }

    /** The colour, as drawn over the entry's black page, is light enough to read there. */
    private fun assertShowsOnBlack(what: String, color: Int) =
        assertTrue("$what is drawn in ${Integer.toHexString(color)} on black", Color.alpha(color) / 255f * Color.luminance(color) > 0.3f)

    /**
     * Each colour goes through assertShowsOnBlack, which multiplies alpha, taken as a fraction of
     * 255, by Color.luminance and requires more than 0.3. Opaque white scores 1.0 and passes,
     * while white at alpha 0x40 scores about 0.25 and fails.
     */
    private fun assertReadsOnBlack(password: ShownEdittext) {
        assertShowsOnBlack("the password's text", password.editText.currentTextColor)
        assertShowsOnBlack("the password's hint", password.editText.currentHintTextColor)
        assertShowsOnBlack("the Show toggle", password.showpasswordButton.currentTextColor)
        // At this point the toggle's label must be the passwordShow string.
        assertEquals(app.getString(R.string.passwordShow), password.showpasswordButton.text.toString())
    }

    @Test
    fun loginSendsTheCredentialsAndAWrongPasswordIsRefused() {
        try {
            signInWithCompleteProfile(app)
            val entry = openEntryAt(R.id.fragment_intro_button_login)
            entry.findViewById<EditText>(R.id.etEmail)!!.setText("ana@example.org")
            val password = entry.findViewById<ShownEdittext>(R.id.etPassword)!!
            // Drawn before any password is typed, so the check covers the password's hint; the
            // next drawing covers the typed text.
            entry.drawn("entry-login-empty-password")
            assertReadsOnBlack(password)
            password.setText("not-her-password")
            entry.drawn("entry-login")
            entry.findViewById<Button>(R.id.btLogin)!!.performClick()
            // getLatestAlertDialog is null until a dialog shows, and ?.let then yields null, so
            // the wait continues until the error title appears.
            idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title } == app.getString(R.string.loginEmailPasswordErrorTitle) }
            assertEquals(app.getString(R.string.loginEmailPasswordErrorTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        } finally { app.server.stop() }
    }

    @Test
    fun aLoginThatCannotReachTheServerCanBeTriedAgain() {
        val entry = openEntryAt(R.id.fragment_intro_button_login)
        entry.findViewById<EditText>(R.id.etEmail)!!.setText("ana@example.org")
        entry.findViewById<ShownEdittext>(R.id.etPassword)!!.setText("Secret-pass-42")
        // Stopped after the activity is open but before the tap, so only the login request itself
        // meets a server that is gone.
        app.server.stop() // the phone is offline
        val login = entry.findViewById<Button>(R.id.btLogin)!!
        login.performClick()
        // The progress closes and Log in can be tapped again.
        idleUntil { login.isEnabled }
        // isShowing != true passes both when no dialog was ever shown and when the progress dialog
        // was dismissed.
        assertTrue(login.isEnabled && ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    @Test
    fun registrationAccountStepRefusesAWrongEmailAndAShortPassword() {
        try {
            val entry = openEntryAt(R.id.fragment_intro_button_create_account)
            val email = entry.findViewById<EditText>(R.id.etEmail)!!
            val password = entry.findViewById<ShownEdittext>(R.id.etPassword)!!
            email.setText("not-an-email"); password.setText("long-enough")
            // The IME Done action on the password field is what triggers the step's checks here;
            // no button is tapped.
            password.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
            // The invalid-address message is expected in the e-mail field's hint.
            assertEquals(app.getString(R.string.loginEmailInvalidMessage), email.hint.toString())
            // A valid e-mail with a 3-character password, so that only the password check can
            // refuse.
            email.setText("ana@example.org"); password.setText("abc")
            password.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
            assertEquals(app.getString(R.string.loginWeakPasswordMessage), password.editText.hint.toString())
            entry.drawn("entry-registration-short-password")
            assertReadsOnBlack(password)
            // The error hint reads whole in its field.
            with(password.editText) {
                // Lays out the whole hint at the field's inner width (its width minus the left and
                // right total padding) with the field's paint, so the field's own line limits and
                // ellipsizing do not affect the count.
                val whole = StaticLayout.Builder.obtain(hint, 0, hint.length, paint, width - totalPaddingLeft - totalPaddingRight).build()
                // For example, two 20px lines fit in a 60px field with 10px compound padding at
                // top and bottom (40 ≤ 40); a third line would fail.
                assertTrue("${whole.lineCount} lines of hint in ${height}px", whole.height <= height - compoundPaddingTop - compoundPaddingBottom)
            }
            // Both refusals leave the account step in the entry container.
            assertTrue(entry.supportFragmentManager.findFragmentById(R.id.entryContainer) is RegAccountFragment)
        } finally { app.server.stop() }
    }

    @Test
    fun resetPasswordRequestReachesTheServer() {
        try {
            signInWithCompleteProfile(app)
            val entry = openEntryAt(R.id.fragment_intro_button_login)
            assertEquals(listOf("Log in", "Forgot your password?"), listOf(entry.text(R.id.btLogin), entry.text(R.id.tvForgot)))
            entry.findViewById<android.view.View>(R.id.tvForgot)!!.performClick()
            // Lets the click's posted work run, so the reset screen's button and field exist for
            // the lookups below.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Reset password", entry.text(R.id.pwdresetReset))
            val email = entry.findViewById<CFEditText>(R.id.loginForgotPasswordEmailEditText)!!
            entry.drawn("entry-forgot-password-empty")
            assertShowsOnBlack("the e-mail's hint", email.currentHintTextColor)
            email.setText("ana@example.org")
            entry.drawn("entry-forgot-password")
            assertShowsOnBlack("the e-mail", email.currentTextColor)
            entry.findViewById<android.view.View>(R.id.pwdresetReset)!!.performClick()
            // Polls the stub server until it has recorded a reset token for this e-mail, which
            // happens only once the request has arrived.
            idleUntil { app.server.lastPasswordResetToken("ana@example.org") != null }
            assertNotNull(app.server.lastPasswordResetToken("ana@example.org"))
        } finally { app.server.stop() }
    }
}
