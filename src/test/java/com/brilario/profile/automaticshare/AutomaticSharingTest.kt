package com.brilario.profile.automaticshare

import android.view.View
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.profile.SignedInUser
import com.brilario.profile.automaticshare.add.AutomaticSharingAddUserActivity
import com.brilario.profile.automaticshare.list.AutomaticShareSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class AutomaticSharingTest {
    // grace@mail.example is a member of the account seeded in stubs/data/streamrooms.json.
    private val user = SignedInUser("Grace", "Hopper")

    @After
    fun stop() = user.server.stop()

    @Test
    fun addingAMemberSharesTheAccountsVideosWithThem() {
        // The profile's automatic sharing row opens the list with a plain intent (ProfileOptionClickListener).
        val list = Robolectric.buildActivity(AutomaticShareSettingsActivity::class.java).setup().get()
        user.await { list.findViewById<View>(R.id.empty_state_group)?.visibility == View.VISIBLE }
        assertEquals(1, list.pagerAdapter.itemCount)

        list.findViewById<View>(R.id.add_user_button)!!.performClick()
        val add = Robolectric.buildActivity(AutomaticSharingAddUserActivity::class.java,
            shadowOf(list).nextStartedActivity).setup().get()
        val input = add.binding.emailInput
        user.await { (input.adapter?.count ?: 0) > 0 }
        val lee = (0 until input.adapter.count).first { (input.adapter.getItem(it) as com.brilario.domain.video.model.AccountMember).email == "lee@example.org" }
        // The user picks Sam Lee from the suggestions under the field.
        input.onItemClickListener.onItemClick(android.widget.ListView(add).apply { adapter = input.adapter }, null, lee, 0)
        add.binding.saveButton.performClick()
        user.await { add.isFinishing }
        assertTrue(add.isFinishing)

        val shares = user.server.sharingSettings("5d0b7f3e-2c1a-4e8b-9a41-7e2f0c9d1a11")
        assertEquals(listOf("lee@example.org"), shares.map { it["user"].asJsonObject["email"].asString })
    }
}
