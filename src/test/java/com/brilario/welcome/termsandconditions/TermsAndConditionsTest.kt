/*
 * A Robolectric test of the terms screen: the accept helper starts TermsAndConditionsActivity with
 * an invitation status, checks that submit stays disabled until the EULA is accepted, ticks it,
 * taps submit and waits for the next activity. The one test runs the helper twice on a shared stub
 * server. An invited user goes to account creation with the invitation's email prefilled, and a
 * signed-in user with a complete profile goes to the surgeries screen.
 */
package com.brilario.welcome.termsandconditions

import android.content.Intent
import android.os.Looper
import android.widget.Button
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.bff.ui.activities.MySurgeriesBffActivity
import com.brilario.domain.user.invitations.ExNonInvitationStatus
import com.brilario.welcome.createaccount.IAMCreateAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class TermsAndConditionsTest {

    /** Opens the terms screen (nothing in the app starts it yet), accepts the EULA and taps accept. */
    private fun accept(app: StubServerApp, status: ExNonInvitationStatus?): TermsAndConditionsActivity {
        val intent = Intent(app, TermsAndConditionsActivity::class.java).putExtra("invitation_status", status)
        val screen = Robolectric.buildActivity(TermsAndConditionsActivity::class.java, intent).setup().get()
        val submit = screen.findViewById<Button>(R.id.ciam_eula_page_submit_button)!!
        assertFalse(submit.isEnabled)
        screen.onEulaAccept() // the EULA dialog's agree ticks the box
        // Runs the main looper so the state change from onEulaAccept reaches the button before it
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        submit.performClick()
        // Peeking does not take the intent off Robolectric's queue, so the caller's
        // nextStartedActivity still reads it.
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        return screen
    }

    @Test
    fun acceptingLeadsAnInvitedUserToRegistrationAndASignedInOneToTheNextStep() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val invited = accept(app, ExNonInvitationStatus.UserCanRegister("inv@example.org", "tok-1"))
            val registration = shadowOf(invited).nextStartedActivity
            assertEquals(IAMCreateAccountActivity::class.java.name, registration.component!!.className)
            assertEquals("inv@example.org", registration.getStringExtra("PREFILLED_EMAIL"))

            // The second case needs a signed-in user with a complete profile before accepting; its
            // status extra is null.
            signInWithCompleteProfile(app)
            val signedIn = accept(app, null)
            assertEquals(MySurgeriesBffActivity::class.java.name, shadowOf(signedIn).nextStartedActivity.component!!.className)
        } finally {
            app.server.stop()
        }
    }
}
