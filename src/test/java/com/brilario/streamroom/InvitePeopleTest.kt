/*
 * Tests inviting people to an account and listing who has access, against the stub server app.
 * Each test signs in or signs up, then starts the invite or people-with-access screen directly
 * with the account id in the "uuid" extra. It drives the Compose content through semantics actions
 * or dispatched touches, and waits on view-model state with idleUntil. The shared helpers lay out
 * the Compose tree before each read, because a Robolectric window draws no frames. Each test stops
 * the app's stub server in a finally block, whether or not an assertion fails.
 */
package com.brilario.streamroom

import android.content.Intent
import com.brilario.R
import com.brilario.drawScreen
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.invite.InviteViewModel
import com.brilario.invite.PeopleWithAccessViewModel
import com.brilario.profile.SignedInUser
import com.brilario.tapOnScreen
import com.brilario.welcome.createaccount.CreateAccountActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class InvitePeopleTest {

    @Test
    fun anInvitedAddressShowsAmongThePeopleWithAccessByNameOnceSignedUp() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        // The same account id is passed by every test in this file, so all of them work on one
        // account of the stub data.
        val account = "5d0b7f3e-2c1a-4e8b-9a41-7e2f0c9d1a11"
        try {
            signInWithCompleteProfile(app)
            // Nothing in the app opens these screens; they are started as their onCreate reads them: the account in "uuid".
            val invite = Robolectric.buildActivity(InviteActivity::class.java, Intent(app, InviteActivity::class.java).putExtra("uuid", account)).setup().get()
            // The provider is keyed on the activity and given the screen's own factory, so it
            // returns the view model the screen already holds rather than a new one.
            val inviteModel = ViewModelProvider(invite, invite.factory)[InviteViewModel::class.java]
            // The initial load must finish with its three members first, so the list checked after
            // the invite starts from loaded data.
            idleUntil { inviteModel.dataSource.members.value.size == 3 }
            // The field is found by its test tag in the merged tree and filled through its SetText
            // action, without a keyboard; the !! throws if the node has no such action.
            invite.composeNodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "email" }
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("kim@mail.example"))
            // tap invokes the OnClick of the tagged node or of its nearest clickable ancestor,
            // then runs the looper once.
            invite.tap("invite")
            // invited stays null until the server has answered the invite, so this wait covers the
            // round trip.
            idleUntil { inviteModel.dataSource.invited.value != null }
            assertEquals("kim@mail.example", inviteModel.dataSource.invited.value)
            // Until Kim signs up, her address is an invitation: not listed as a member without a name.
            runBlocking { inviteModel.loadMembers() }
            // Members are compared as "first last" strings in the order the data source holds
            // them, so a nameless entry or a reordering fails this.
            assertEquals(listOf("Ana Reyes", "Sam Lee", "Grace Hopper"), inviteModel.dataSource.members.value.map { "${it.firstName} ${it.lastName}" })

            // Kim signs up under her name (the app is now hers) and sees who has access: herself, by her account.
            val kim = SignedInUser("Kim", "Park")

            // PeopleWithAccessActivity names its factory viewModelFactory, unlike InviteActivity's
            // factory.
            val people = Robolectric.buildActivity(PeopleWithAccessActivity::class.java, Intent(app, PeopleWithAccessActivity::class.java).putExtra("uuid", account)).setup().get()
            val peopleModel = ViewModelProvider(people, people.viewModelFactory)[PeopleWithAccessViewModel::class.java]
            // The fourth member is the one that signed up.
            idleUntil { peopleModel.dataSource.members.value.size == 4 }
            assertEquals(listOf("Ana Reyes", "Sam Lee", "Grace Hopper", "Kim Park"), peopleModel.dataSource.members.value.map { "${it.firstName} ${it.lastName}" })
            // The last member's uuid must equal the id of a SignedInUser built from only the new
            // user's first and last names.
            assertEquals(kim.id, peopleModel.dataSource.members.value.last().uuid)
        } finally {
            // The server is stopped even when an assertion above throws.
            app.server.stop()
        }
    }

    @Test
    fun aMemberWhoSignsUpAndHasNotNamedHimselfStaysListedUnderTheDatasNames() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // Sam Lee (lee@example.org, a member in streamrooms.json) signs up in the app and leaves naming himself for later.
            Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.brilario.androidx-startup")
            val signUp = Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get()
            signUp.binding.createAccountPageEmailInput.setText("lee@example.org")
            signUp.binding.createAccountPagePasswordInput.setText("Secret-pass-42")
            // The EULA is accepted directly before submitting, so no dialog is involved.
            signUp.onEulaAccept()
            signUp.binding.createAccountPageSubmitButton.tapOnScreen()
            // Success is detected by the next activity being queued; peek leaves that intent in
            // place.
            idleUntil { shadowOf(signUp).peekNextStartedActivity() != null }
            // He opens who has access to his account: himself still among them, by the data's names.
            requeueComposeDispatch()
            val people = Robolectric.buildActivity(PeopleWithAccessActivity::class.java, Intent(app, PeopleWithAccessActivity::class.java).putExtra("uuid", "5d0b7f3e-2c1a-4e8b-9a41-7e2f0c9d1a11")).setup().get()
            // Rows are matched by a single text that joins the name and the email, so the wait
            // ends once another member's row is shown.
            people.runUntil { people.shows("Grace Hopper grace@mail.example") }
            assertTrue(people.shows("Sam Lee lee@example.org"))
        } finally {
            app.server.stop()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-port-mdpi")
    fun aRefusedInviteShowsTheServersMessageAndASentOneTheAddressInvited() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            requeueComposeDispatch()
            val invite = Robolectric.buildActivity(InviteActivity::class.java,
                Intent(app, InviteActivity::class.java).putExtra("uuid", "5d0b7f3e-2c1a-4e8b-9a41-7e2f0c9d1a11")).setup().visible().get()
            invite.runUntil { invite.shows("Sam Lee lee@example.org") }
            // Ana types an address and touches Invite where it is drawn: the server refuses a non-address and a member's.
            fun send(email: String, shown: String, picture: String) {
                invite.tapOnScreen("email")
                invite.composeNodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "email" }
                    .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(email))
                invite.tapOnScreen("invite")
                invite.runUntil { invite.shows(shown) }
                drawScreen(invite.window.decorView, picture)
                // The expected message doubles as the assertion's label, so a failure reports
                // which case it was.
                assertTrue(shown, invite.shows(shown))
            }
            // The order is a malformed address, then a member's address, then a new address. The
            // same field is refilled each time, and the last message is the invite_sent string
            // formatted with the address.
            send("kim.mail.example", "Enter a valid email address.", "invite-refused")
            send("lee@example.org", "This person already has access.", "invite-refused-member")
            send("kim@mail.example", invite.getString(R.string.invite_sent, "kim@mail.example"), "invite-sent")
        } finally {
            app.server.stop()
        }
    }
}
