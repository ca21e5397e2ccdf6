package com.brilario.welcome.createaccount

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.onboarding.OnBoardingActivity
import com.brilario.welcome.welcome.clickCompose
import com.brilario.welcome.welcome.composeNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class IAMCreateAccountTest {

    private fun IAMCreateAccountActivity.type(tag: String, text: String) =
        composeNode(tag)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    @Test
    fun aWrongEmailAndShortPasswordAreRefusedThenTheEulaIsAcceptedAndTheAccountMadeOnTheServer() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // The intent AppNavigator.openRegistration builds from the sign-in screen's email.
            val intent = Intent(app, IAMCreateAccountActivity::class.java).putExtra("PREFILLED_EMAIL", "new.example.org")
            val screen = Robolectric.buildActivity(IAMCreateAccountActivity::class.java, intent).setup().get()
            screen.type("createAccountPassword", "short")
            screen.clickCompose("createAccountSignUp")
            assertNotNull(screen.composeNode("createAccountEmailError"))
            assertNotNull(screen.composeNode("createAccountPasswordError"))
            assertNull(screen.supportFragmentManager.findFragmentByTag("EULA_DIALOG_FRAGMENT_TAG"))

            screen.type("createAccountEmail", "new@example.org")
            screen.type("createAccountPassword", "Secret-pass-42")
            screen.clickCompose("createAccountSignUp")
            assertNotNull(screen.supportFragmentManager.findFragmentByTag("EULA_DIALOG_FRAGMENT_TAG"))
            screen.onEulaAccept()
            idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
            assertEquals(OnBoardingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            assertNotNull(app.server.userDetails("new@example.org"))
        } finally {
            app.server.stop()
        }
    }
}
