/*
 * Drives the My Surgeries page through the invitation dialogs it shows a signed-in user, then asks
 * the server whether any invitation is still pending. The test signs a user in against the stub
 * server, opens the page and waits until a ConfirmDialog is among its fragments. It renames the
 * user on the server behind the app's back and accepts the first invitation, which must make the
 * app fetch the new name. It then declines the next one and confirms. Buttons are pressed by
 * invoking their Compose click action, and idleUntil runs the main looper between steps.
 */
package com.brilario.bff

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import com.brilario.R
import com.brilario.bff.ui.activities.MySurgeriesBffActivity
import com.brilario.core.dialog.ConfirmDialog
import com.brilario.core.navigation.Destination
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class MySurgeriesInvitationTest {

    @Test
    fun invitationsAnsweredOnMySurgeriesLeaveTheServersPendingLists() {
        // The application is the StubServerApp named in @Config, whose onCreate started the
        // server; the finally stops it even when an assertion fails.
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val users = signInWithCompleteProfile(app)
            // The extras of the surgeries destination are attached so the page starts as
            // navigation would start it; the !! fails at once if that destination has none.
            val intent = Intent(app, MySurgeriesBffActivity::class.java).putExtras(Destination.SURGERIES_BFF.extras!!)
            val page = Robolectric.buildActivity(MySurgeriesBffActivity::class.java, intent).setup().get()
            // Taps the button labelled [label] in the newest dialog that shows one, as a finger would.
            fun composeIn(view: View): ViewRootForTest? = view as? ViewRootForTest
                ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeIn(g.getChildAt(it)) } }
            // Dialog fragments are searched newest first (asReversed of the fragment list), each
            // window's Compose root is found depth-first, and the first merged semantics node with
            // the label's text and a click action is clicked; first throws if no dialog has one,
            // failing at once instead of waiting.
            fun tap(label: Int) = page.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().asReversed()
                .mapNotNull { d -> d.dialog?.window?.decorView?.let(::composeIn) }
                .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.first {
                    // With merging on, a button's node holds its child label's text and its own
                    // OnClick, so asking for both picks the button rather than a plain text with
                    // the same words.
                    it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == page.getString(label) } == true &&
                        it.config.getOrNull(SemanticsActions.OnClick) != null
                }.config[SemanticsActions.OnClick].action!!.invoke()
            // A lambda, so every call queries the server afresh; blockingGet holds the test thread
            // until both lists arrive, and their sum is what remains pending.
            val pending = { users.getCurriculumInvitations().blockingGet() + users.getAccountInvitations().blockingGet() }
            // Nothing is tapped until the first invitation's dialog exists.
            idleUntil { page.supportFragmentManager.fragments.any { it is ConfirmDialog } }

            // The curriculum invitation comes first. Renamed elsewhere meanwhile: accepting refreshes the user's
            // summary from the server. (Accepting the account one would sign out: the user held no account.)
            val me = users.getCachedUser()!!
            // The PATCH goes straight to the server, so the cached user keeps the old name until
            // the app refetches it; the response is closed unread.
            OkHttpClient().newCall(Request.Builder().url(app.server.baseUrl + "api/v3/user/" + me.userId)
                .header("Authorization", users.sharedPrefsManager.getAccessToken()!!)
                .patch("{\"first_name\":\"Anna\"}".toRequestBody("application/json".toMediaType())).build()).execute().close()
            tap(R.string.account_invitation_accept_button)
            // The name proves the refresh happened, and a ConfirmDialog again means the next
            // invitation is on screen.
            idleUntil { users.getCachedUser()?.firstName == "Anna" && page.supportFragmentManager.fragments.any { it is ConfirmDialog } }
            // Then decline the account one and confirm.
            tap(R.string.account_invitation_decline_button)
            // The first decline tap closes the ConfirmDialog. Waiting for it to go lets the next
            // tap find the confirming dialog's button, which bears the same label, rather than the
            // old one.
            idleUntil { page.supportFragmentManager.fragments.none { it is ConfirmDialog } }
            tap(R.string.account_invitation_decline_button)
            idleUntil { pending().isEmpty() }
            // idleUntil returns quietly after its 200 steps, so this assertion is what fails if
            // anything stays pending.
            assertEquals(0, pending().size)
            // Declining the second invitation must leave the refreshed name in place.
            assertEquals("Anna", users.getCachedUser()!!.firstName)
        } finally {
            app.server.stop()
        }
    }
}
