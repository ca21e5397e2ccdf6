package com.brilario.home

import com.brilario.bff.StubServerApp
import android.content.Intent
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.domain.video.model.InvitationType
import com.brilario.home.ui.HomeActivity
import com.brilario.home.ui.HomeFragment
import com.brilario.home.ui.ListenerVideoD
import com.brilario.home.ui.NotifyInvitationAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class HomeInvitationsTest {

    @Test
    fun declinedCurriculumAndAcceptedAccountInvitationsLeaveTheServersPendingLists() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val users = signInWithCompleteProfile(app)
            val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
            val fragment = home.supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment
            val pending = { users.getCurriculumInvitations().blockingGet() + users.getAccountInvitations().blockingGet() }
            assertEquals(2, pending().size)

            // The buttons of the invitation dialog: decline (confirmed) the curriculum one, accept the account one.
            val invitations = pending()
            NotifyInvitationAction(fragment, invitations.first { it.invitationType == InvitationType.Curriculum })()
            ListenerVideoD(fragment, invitations.first { it.invitationType == InvitationType.Account })()
            idleUntil { pending().isEmpty() }
            assertEquals(0, pending().size)
        } finally {
            app.server.stop()
        }
    }
}
