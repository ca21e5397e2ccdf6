package com.brilario.entry

import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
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
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The legacy entry screen as Logout opens it: intro, then login, reset password or the registration account step, each button saying what it does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class EntryLegacyTest {
    private val app get() = RuntimeEnvironment.getApplication() as StubServerApp

    private fun openEntryAt(button: Int): EntryActivity {
        val entry = Robolectric.buildActivity(EntryActivity::class.java, Intent(app, EntryActivity::class.java)).setup().get()
        // The intro's buttons say what they open.
        assertEquals(listOf("Create account", "Log in"), listOf(entry.text(R.id.fragment_intro_button_create_account), entry.text(R.id.fragment_intro_button_login)))
        entry.findViewById<Button>(button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return entry
    }

    private fun EntryActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun loginSendsTheCredentialsAndAWrongPasswordIsRefused() {
        try {
            signInWithCompleteProfile(app)
            val entry = openEntryAt(R.id.fragment_intro_button_login)
            entry.findViewById<EditText>(R.id.etEmail)!!.setText("ana@example.org")
            entry.findViewById<ShownEdittext>(R.id.etPassword)!!.setText("not-her-password")
            entry.findViewById<Button>(R.id.btLogin)!!.performClick()
            idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title } == app.getString(R.string.loginEmailPasswordErrorTitle) }
            assertEquals(app.getString(R.string.loginEmailPasswordErrorTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        } finally { app.server.stop() }
    }

    @Test
    fun registrationAccountStepRefusesAWrongEmailAndAShortPassword() {
        try {
            val entry = openEntryAt(R.id.fragment_intro_button_create_account)
            val email = entry.findViewById<EditText>(R.id.etEmail)!!
            val password = entry.findViewById<ShownEdittext>(R.id.etPassword)!!
            email.setText("not-an-email"); password.setText("long-enough")
            password.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
            assertEquals(app.getString(R.string.loginEmailInvalidMessage), email.hint.toString())
            email.setText("ana@example.org"); password.setText("abc")
            password.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
            assertEquals(app.getString(R.string.loginWeakPasswordMessage), password.editText.hint.toString())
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
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Reset password", entry.text(R.id.pwdresetReset))
            entry.findViewById<CFEditText>(R.id.loginForgotPasswordEmailEditText)!!.setText("ana@example.org")
            entry.findViewById<android.view.View>(R.id.pwdresetReset)!!.performClick()
            idleUntil { app.server.lastPasswordResetToken("ana@example.org") != null }
            assertNotNull(app.server.lastPasswordResetToken("ana@example.org"))
        } finally { app.server.stop() }
    }
}
