package com.brilario.welcome.google

import android.app.Activity
import android.content.Intent
import android.view.View
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.onboarding.OnBoardingActivity
import com.brilario.welcome.welcome.clickCompose
import com.brilario.welcome.welcome.startWelcome
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class GoogleSignInTest {

    @Test
    fun googleAccountSignsInAndOpensOnboarding() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val welcome = startWelcome()
            welcome.clickCompose("googleButton")
            val picker = shadowOf(welcome).nextStartedActivityForResult
            // Google's account picker hands back the chosen account with its ID token.
            val claims = """{"iss":"https://accounts.google.com","email":"lea@example.org","exp":${System.currentTimeMillis() / 1000 + 600}}"""
            val idToken = listOf("""{"alg":"RS256"}""", claims, "signature")
                .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
            val account = GoogleSignInAccount.zaa("1", idToken, "lea@example.org", null, null, null, null, 0L, "1", emptySet<Scope>())
            shadowOf(welcome).receiveResult(picker.intent, Activity.RESULT_OK,
                Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
            val signIn = Robolectric.buildActivity(GoogleSignInActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
            idleUntil { signIn.findViewById<View>(R.id.google_sign_in_eula_group)!!.visibility == View.VISIBLE }
            signIn.onEulaAccept()
            signIn.findViewById<View>(R.id.google_sign_in_eula_page_submit_button)!!.performClick()
            idleUntil { signIn.isFinishing }
            assertEquals(OnBoardingActivity::class.java.name, shadowOf(signIn).nextStartedActivity.component!!.className)
            assertEquals("lea@example.org", app.appComponent.getUserRepository().getCachedUser()!!.email)
        } finally {
            app.server.stop()
        }
    }
}
