/*
 * Tests the Compose SignInActivity through its semantics tree rather than through views. The test
 * types an e-mail, picks one of two radio options and presses Continue. The first option opens
 * IAMLoginActivity, which signs in through signInOnOAuthPage, goes on to onboarding and caches the
 * user. The second option, chosen afterwards on the same screen instance, opens
 * IAMCreateAccountActivity with the typed e-mail passed along as an extra.
 */
package com.brilario.welcome.login.signin

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.onboarding.OnBoardingActivity
import com.brilario.welcome.createaccount.IAMCreateAccountActivity
import com.brilario.welcome.login.oauth.iam.IAMLoginActivity
import com.brilario.welcome.login.oauth.signInOnOAuthPage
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
class SignInTest {

    /** The (merged) Compose nodes of [screen], in order, that [match]. */
    private fun nodes(screen: SignInActivity, match: (SemanticsNode) -> Boolean): List<SemanticsNode> {
        // Idling first lets recomposition from earlier actions reach the tree before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The Compose host is reached two levels below the content frame, and its semantics owner
        // is read through ViewRootForTest.
        val content = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        // Depth-first, with each parent before its children, so matches come back in tree order.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // The merged tree is used, so text inside a button's children can be found on the button
        // node itself.
        return all((content.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode).filter(match)
    }

    /**
     * Runs the node's click action directly instead of sending a touch; !! fails if the node has
     * no click action.
     */
    private fun click(node: SemanticsNode) = node.config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun anEmailThenLogInSignsInOnTheIamPageAndCreateAccountOpensRegistrationWithTheEmail() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // Nothing in the app starts this screen yet; it is opened by the intent its code reads.
            val screen = Robolectric.buildActivity(SignInActivity::class.java, Intent(app, SignInActivity::class.java)).setup().get()
            // single() fails the test unless the screen has exactly one node that accepts text.
            nodes(screen) { SemanticsActions.SetText in it.config }.single()
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("ana@example.org"))
            // Destructuring takes the first two radio buttons in tree order, log in first and
            // create account second.
            val (login, create) = nodes(screen) { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton }
            // The Continue node is found by its text, and the same node is clicked for both
            // choices.
            val next = nodes(screen) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Continue" } == true }.single()
            click(login)
            click(next)
            val iam = Robolectric.buildActivity(IAMLoginActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
            signInOnOAuthPage(app, iam.findViewById<WebView>(R.id.oauth_webview)!!)
            idleUntil { shadowOf(iam).peekNextStartedActivity() != null }
            assertEquals(OnBoardingActivity::class.java.name, shadowOf(iam).nextStartedActivity.component!!.className)
            // The check is made on the local cache, so it proves the sign-in stored the user on
            // the device.
            assertEquals("ana@example.org", app.appComponent.getUserRepository().getCachedUser()!!.email)

            click(create)
            click(next)
            // The last action here is a click rather than nodes, so the looper is idled by hand
            // before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle()
            val registration = shadowOf(screen).nextStartedActivity
            assertEquals(IAMCreateAccountActivity::class.java.name, registration.component!!.className)
            assertEquals("ana@example.org", registration.getStringExtra("PREFILLED_EMAIL"))
        } finally {
            app.server.stop()
        }
    }
}
