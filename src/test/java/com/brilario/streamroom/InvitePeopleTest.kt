package com.brilario.streamroom

import android.content.Intent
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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class InvitePeopleTest {

    @Test
    fun anInvitedAddressShowsAmongThePeopleWithAccess() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        val account = "5d0b7f3e-2c1a-4e8b-9a41-7e2f0c9d1a11"
        try {
            signInWithCompleteProfile(app)
            // Nothing in the app opens these screens; they are started as their onCreate reads them: the account in "uuid".
            val invite = Robolectric.buildActivity(InviteActivity::class.java, Intent(app, InviteActivity::class.java).putExtra("uuid", account)).setup().get()
            val inviteModel = ViewModelProvider(invite, invite.factory)[InviteViewModel::class.java]
            idleUntil { inviteModel.dataSource.members.value.size == 3 }
            invite.composeNodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "email" }
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("kim@example.org"))
            invite.tap("invite")
            idleUntil { inviteModel.dataSource.invited.value != null }
            assertEquals("kim@example.org", inviteModel.dataSource.invited.value)

            val people = Robolectric.buildActivity(PeopleWithAccessActivity::class.java, Intent(app, PeopleWithAccessActivity::class.java).putExtra("uuid", account)).setup().get()
            val peopleModel = ViewModelProvider(people, people.viewModelFactory)[PeopleWithAccessViewModel::class.java]
            idleUntil { peopleModel.dataSource.members.value.size == 4 }
            assertEquals(listOf("ana@example.org", "lee@example.org", "grace@mail.example", "kim@example.org"), peopleModel.dataSource.members.value.map { it.email })
        } finally {
            app.server.stop()
        }
    }
}
