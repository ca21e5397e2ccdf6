/*
 * Holds createAccount, which several login and onboarding tests use to register an account through
 * the server's user API. It also holds a test of the reset-password screen. The test checks the
 * title, the back icon and the field hint, and that a partial address keeps Confirm disabled. With
 * a full address, it expects the reset request to reach the server and the screen to finish with
 * RESULT_OK and the address.
 */
package com.brilario.welcome.resetpassword

import android.app.Activity
import android.os.Looper
import com.brilario.R
import com.brilario.assertDrawnApart
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.hintOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Creates an account with this e-mail and password on the stand-in server. */
fun createAccount(app: StubServerApp, email: String, password: String = "Secret-pass-42") {
    // The e-mail and password are put into the JSON without escaping, so they must not contain
    // quotes or backslashes.
    val body = """{"email":"$email","password":"$password","eula_agreed":true,"age_consent":true}"""
    // The response is closed without its status being checked, so an account that is refused or
    // already exists does not fail here.
    OkHttpClient().newCall(Request.Builder().url(app.server.baseUrl + "api/v3/user")
        .post(body.toRequestBody("application/json".toMediaType())).build()).execute().close()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResetPasswordTest {

    @Test
    fun aValidAddressAsksForTheResetMailAndIsHandedBackToLogin() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            createAccount(app, "ana@example.org")
            val screen = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
            // The screen says what it is, has a way back, and its field what it asks for.
            assertDrawnApart(screen.window.decorView, "reset-password")
            assertEquals(app.getString(R.string.reset_password_page_confirm_button), screen.toolbar.title)
            assertNotNull(screen.toolbar.navigationIcon)
            assertEquals(app.getString(R.string.loginEmail), hintOf(screen.emailInputText).toString())
            val email = screen.emailInputText
            val confirm = screen.confirmButton
            email.setText("ana@")
            // Idling lets the partial address be validated before Confirm is checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(confirm.isEnabled)
            email.setText("ana@example.org")
            // For the full address, the test waits for Confirm to become enabled instead of
            // checking it once.
            idleUntil { confirm.isEnabled }
            confirm.performClick()
            idleUntil { screen.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            // The screen hands the address back under the reset_password extra.
            assertEquals("ana@example.org", shadowOf(screen).resultIntent.getStringExtra("reset_password"))
            // A token stored on the server for the account shows that the reset request actually
            // reached it.
            assertNotNull(app.server.lastPasswordResetToken("ana@example.org"))
            assertTrue(screen.isFinishing)
        } finally {
            app.server.stop()
        }
    }
}
