package com.brilario.home

import com.brilario.bff.StubServerApp
import com.brilario.data.user.UserRepositoryImpl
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
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.core.dialog.AnnotatedMessageDialog
import com.brilario.core.dialog.ConfirmDialog
import com.brilario.core.dialog.WarningDialogFragment
import com.brilario.core.navigation.Destination
import com.brilario.home.ui.HomeActivity
import com.brilario.home.ui.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class HomeInvitationsTest {

    @Test
    fun acceptedCurriculumAndDeclinedAccountInvitationsLeaveTheServersPendingListsOneDialogAtATime() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val users = signInWithCompleteProfile(app)
            val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
            val fragment = home.supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment
            val dialogs = { dialogsOf(fragment) }
            fun tap(label: Int) = tapIn(fragment, label)
            val curriculum = { users.getCurriculumInvitations().blockingGet() }
            val account = { users.getAccountInvitations().blockingGet() }
            idleUntil { dialogs().any { it is ConfirmDialog } }

            // The curriculum invitation comes first. Declining asks to confirm, alone; cancelling shows the invitation again, alone.
            tap(R.string.account_invitation_decline_button)
            idleUntil { dialogs().any { it is WarningDialogFragment } }
            assertEquals(1, dialogs().size)
            tap(R.string.common_cancel)
            idleUntil { dialogs().any { it is ConfirmDialog } }
            assertEquals(1, dialogs().size)

            // Accept it; then the account one shows, once.
            tap(R.string.account_invitation_accept_button)
            idleUntil { curriculum().isEmpty() && dialogs().any { it is ConfirmDialog } }
            assertEquals(0, curriculum().size)
            assertEquals(1, dialogs().count { it is ConfirmDialog })

            // Decline the account invitation and confirm.
            tap(R.string.account_invitation_decline_button)
            idleUntil { dialogs().none { it is ConfirmDialog } }
            tap(R.string.account_invitation_decline_button)
            idleUntil { account().isEmpty() }
            assertEquals(0, account().size)
            assertEquals(0, dialogs().count { it is ConfirmDialog })
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun acceptingAnAccountInvitationTheSessionDoesNotHoldSignsOutForANewLogin() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val (_, home, fragment) = homeAtTheAccountInvitation(app, "ana@example.org")

            // The user belonged to no account: the server asks for a new login, so the app signs out to the welcome screen.
            tapIn(fragment, R.string.account_invitation_accept_button)
            idleUntil { shadowOf(home).peekNextStartedActivity() != null }
            assertEquals(Destination.WELCOME.className, shadowOf(home).nextStartedActivity.component!!.className)
            // The joined account is on the user's profile.
            assertTrue(app.server.userDetails("ana@example.org")!!["accounts"].toString().contains("General Hospital"))
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun acceptingAnInvitationForAnAccountAlreadyHeldListsItOnceAndStaysSignedIn() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // gil@example.org is a member of General Hospital (stubs/data/streamrooms.json), the account the invitation names.
            val (users, home, fragment) = homeAtTheAccountInvitation(app, "gil@example.org")

            // No new login is needed: the home explains the account's rules and stays signed in, its profile holding the account once.
            tapIn(fragment, R.string.account_invitation_accept_button)
            idleUntil { dialogsOf(fragment).any { it is AnnotatedMessageDialog } }
            assertEquals(listOf("General Hospital"), users.getCachedUser()!!.accounts.map { it.name })
            assertNull(shadowOf(home).peekNextStartedActivity())
        } finally {
            app.server.stop()
        }
    }

    /** Signs [email] in with the curriculum invitation declined, and opens the home at the account invitation's dialog. */
    private fun homeAtTheAccountInvitation(app: StubServerApp, email: String): Triple<UserRepositoryImpl, HomeActivity, HomeFragment> {
        val users = signInWithCompleteProfile(app, email)
        users.declineInvitation("cur-7f3a").blockingAwait()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        val fragment = home.supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment
        idleUntil { dialogsOf(fragment).any { it is ConfirmDialog } }
        return Triple(users, home, fragment)
    }

    private fun dialogsOf(home: HomeFragment) =
        home.childFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    private fun composeIn(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeIn(g.getChildAt(it)) } }

    /** Taps the button labelled [label] in the newest dialog that shows one, as a finger would. */
    private fun tapIn(home: HomeFragment, label: Int) = dialogsOf(home).asReversed().mapNotNull { d -> d.dialog?.window?.decorView?.let(::composeIn) }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.first {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == home.getString(label) } == true &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }.config[SemanticsActions.OnClick].action!!.invoke()
}
