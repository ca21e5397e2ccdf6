package com.brilario.profile

import android.view.View
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.profile.activities.ProfileChangePasswordActivity
import com.brilario.uiutils.ShownEdittext
import com.brilario.users.UserManager
import com.brilario.utils.Logout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The legacy change password screen sends a valid new password to POST /api/v2/user/{id}/password. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class LegacyChangePasswordTest {
    private val user = SignedInUser("Ada", "Lovelace")

    @After
    fun stop() {
        // The legacy session is static; the app's sign-out leaves later tests signed out.
        Logout.logout()
        user.server.stop()
    }

    @Test
    fun aValidNewPasswordReplacesTheOldOneOnTheServer() {
        // The legacy login keeps the answer's user id and token, as the legacy login screen does.
        UserManager.currentUser.storeInfoFromJson(JSONObject(user.post("api/v2/user/login",
            """{"email":"ada@mail.example","password":"Secret-pass-1"}""").toString()))
        val screen = Robolectric.buildActivity(ProfileChangePasswordActivity::class.java).setup().get()
        screen.findViewById<ShownEdittext>(R.id.tapepwd)!!.setText("Secret-pass-1")
        screen.findViewById<ShownEdittext>(R.id.newPassword)!!.setText("Fresh-pass-2")
        screen.findViewById<View>(R.id.pwdresetReset)!!.performClick()
        fun signsIn() = user.post("api/v3/user/login", """{"email":"ada@mail.example","password":"Fresh-pass-2"}""").has("access_token")
        user.await { signsIn() }

        assertTrue(signsIn())
    }
}
