package com.brilario.profile.automaticshare

import android.view.View
import android.widget.CalendarView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.hasText
import com.brilario.assertDrawnApart
import com.brilario.blankControls
import com.brilario.drawScreen
import com.brilario.overlappingViews
import com.brilario.core.date.DateHelper
import com.brilario.core.dialog.AlertDialog
import com.brilario.bff.StubServerApp
import com.brilario.profile.SignedInUser
import com.brilario.profile.automaticshare.add.AutomaticSharingAddUserActivity
import com.brilario.profile.automaticshare.edit.EditAutomaticShareSettingsActivity
import com.brilario.profile.automaticshare.list.AutomaticShareSettingsActivity
import com.brilario.shownLeaves
import com.brilario.tapOnScreen
import androidx.compose.foundation.text.l0
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class AutomaticSharingTest {
    // grace@mail.example is a member of the account seeded in stubs/data/streamrooms.json.
    private val user = SignedInUser("Grace", "Hopper")
    private val account = "5d0b7f3e-2c1a-4e8b-9a41-7e2f0c9d1a11"

    @After
    fun stop() = user.server.stop()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-port-mdpi")
    fun addingAMemberSharesTheAccountsVideosWithThem() {
        // Grace invites Kim to the account, and Kim signs up under her name; then Grace goes on.
        user.post("api/v3/accounts/$account/members", """{"email":"kim@mail.example"}""")
        val kim = SignedInUser("Kim", "Park")
        l0.appComponent(RuntimeEnvironment.getApplication()).getOauthClient().saveTokens(user.token, null)
        // The profile's automatic sharing row opens the list with a plain intent (ProfileOptionClickListener).
        val list = Robolectric.buildActivity(AutomaticShareSettingsActivity::class.java).setup().visible().get()
        user.await { list.findViewById<View>(R.id.empty_state_group)?.visibility == View.VISIBLE }
        assertEquals(1, list.pagerAdapter.itemCount)
        // As a user sees it: the list named under a back arrow, an account with no shares saying so above its Add button.
        val root = list.window.decorView
        drawScreen(root, "automatic-sharing")
        val toolbar = list.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        assertEquals(list.getString(R.string.profile_automatic_share_settings), toolbar.title)
        assertTrue(toolbar.navigationIcon != null)
        for (id in listOf(R.id.empty_state_title, R.id.empty_state_subtitle, R.id.add_user_button)) {
            assertTrue(list.findViewById<View>(id)!!.isShown)
        }
        assertTrue(root.hasText(list.getString(R.string.automatic_sharing_empty_title)))
        assertEquals(emptyList<String>(), overlappingViews(root))
        assertEquals(emptyList<String>(), blankControls(root))

        list.findViewById<View>(R.id.add_user_button)!!.performClick()
        val add = Robolectric.buildActivity(AutomaticSharingAddUserActivity::class.java,
            shadowOf(list).nextStartedActivity).setup().visible().get()
        val input = add.binding.emailInput
        user.await { (input.adapter?.count ?: 0) > 0 }
        // As a user sees it: the screen named under a back arrow, the search field's hint, the info row's title and
        // its toggle's word (the platform calendars draw their month arrows over their days by design).
        val bar = add.binding.toolbar
        assertEquals(listOf(add.getString(R.string.automatic_sharing_add_title), "Search by name"),
            listOf(bar.title, input.hint))
        assertTrue(bar.navigationIcon != null)
        assertEquals(listOf(add.getString(R.string.permissions), add.getString(R.string.info_view_toggle)),
            listOf(R.id.view_content, R.id.view_info_toggle).map { add.findViewById<TextView>(it)!!.text.toString() })
        assertDrawnApart(add.window.decorView, "automatic-sharing-add-member", listOf(add.binding.dateBinding.startCalendar))
        // The suggestions as a user sees them: each member's initials (no picture here) and name apart.
        input.showDropDown()
        user.await { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val suggestions = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        user.await { shownLeaves(suggestions).any { it.id == R.id.initials } }
        drawScreen(suggestions.rootView, "automatic-sharing-member-suggestions")
        assertEquals(emptyList<String>(), overlappingViews(suggestions))
        assertEquals(emptyList<String>(), blankControls(suggestions))
        assertTrue(shownLeaves(suggestions).filterIsInstance<TextView>().any { it.text.toString() == "Sam Lee" })
        // Grace is not offered to herself; Kim is offered by name, and a tap on her row picks her.
        assertFalse((0 until input.adapter.count).any { (input.adapter.getItem(it) as com.brilario.domain.video.model.AccountMember).email == "grace@mail.example" })
        shownLeaves(suggestions).filterIsInstance<TextView>().single { it.text.toString() == "Kim Park" }.tapOnScreen()
        user.await { add.binding.chipGroup.childCount == 1 }
        val lee = (0 until input.adapter.count).first { (input.adapter.getItem(it) as com.brilario.domain.video.model.AccountMember).email == "lee@example.org" }
        // The user picks Sam Lee from the suggestions under the field.
        input.onItemClickListener.onItemClick(android.widget.ListView(add).apply { adapter = input.adapter }, null, lee, 0)
        add.binding.saveButton.performClick()
        user.await { add.isFinishing }
        assertTrue(add.isFinishing)

        val shares = user.server.sharingSettings(account)
        assertEquals(listOf("kim@mail.example" to kim.id, "lee@example.org" to "a1f4c2d0-1111-4a6b-8c3e-000000000002"),
            shares.map { it["user"].asJsonObject.let { u -> u["email"].asString to u["uuid"].asString } })
        // No end date was picked, so the share has none.
        assertTrue(shares[0]["end_datetime"].isJsonNull)
    }

    @Test
    fun aMemberPickedBeforeTheScreenTurnsIsStillSaved() {
        val list = Robolectric.buildActivity(AutomaticShareSettingsActivity::class.java).setup().get()
        user.await { list.findViewById<View>(R.id.empty_state_group)?.visibility == View.VISIBLE }
        list.findViewById<View>(R.id.add_user_button)!!.performClick()
        val screen = Robolectric.buildActivity(AutomaticSharingAddUserActivity::class.java,
            shadowOf(list).nextStartedActivity).setup()
        val input = screen.get().binding.emailInput
        user.await { (input.adapter?.count ?: 0) > 0 }
        val lee = (0 until input.adapter.count).first { (input.adapter.getItem(it) as com.brilario.domain.video.model.AccountMember).email == "lee@example.org" }
        input.onItemClickListener.onItemClick(android.widget.ListView(screen.get()).apply { adapter = input.adapter }, null, lee, 0)
        // The screen turns before saving: its chip comes back, and Sam Lee is still the one saved.
        val add = screen.recreate().get()
        user.await { add.binding.saveButton.isShown }
        assertEquals(1, add.binding.chipGroup.childCount)
        assertTrue(add.binding.saveButton.isEnabled)
        add.binding.saveButton.performClick()
        user.await { add.isFinishing }
        assertEquals(listOf("lee@example.org"),
            user.server.sharingSettings(account).map { it["user"].asJsonObject["email"].asString })
    }

    @Test
    fun aPickedStartLeavesTheStartFromTodayAndMovesTheEndAfterIt() {
        val list = Robolectric.buildActivity(AutomaticShareSettingsActivity::class.java).setup().get()
        user.await { list.findViewById<View>(R.id.empty_state_group)?.visibility == View.VISIBLE }
        list.findViewById<View>(R.id.add_user_button)!!.performClick()
        val dates = Robolectric.buildActivity(AutomaticSharingAddUserActivity::class.java,
            shadowOf(list).nextStartedActivity).setup().get().binding.dateBinding
        // The user picks a start five days on, then an end two days after it, as a tap on a day reports them.
        fun pick(calendar: CalendarView, day: Calendar) =
            ReflectionHelpers.getField<CalendarView.OnDateChangeListener>(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener")
                .onSelectedDayChange(calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 5) }
        pick(dates.startCalendar, start)
        pick(dates.endCalendar, (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 2) })
        assertTrue(dates.startCalendar.minDate <= System.currentTimeMillis())
        assertTrue(dates.endCalendar.minDate > start.timeInMillis)
    }

    @Test
    fun aMemberRowOpensItsSettings_saveSendsThePickedEndDateAndRemoveDropsTheShare() {
        // Sam Lee gets the account's videos from 5 January, open-ended and view only.
        user.post("api/v3/videos/user-sharing-settings/account/$account",
            """{"default_shares":[{"user":"a1f4c2d0-1111-4a6b-8c3e-000000000002","start_datetime":"2026-01-05T09:00","role":"read_only"}]}""")
        val list = Robolectric.buildActivity(AutomaticShareSettingsActivity::class.java).setup().get()
        user.await { list.findViewById<RecyclerView>(R.id.account_members_recyclerview)?.findViewHolderForAdapterPosition(0) != null }
        list.findViewById<RecyclerView>(R.id.account_members_recyclerview)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(list).nextStartedActivity
        fun open() = Robolectric.buildActivity(EditAutomaticShareSettingsActivity::class.java, intent).setup().get()
        fun choose(edit: EditAutomaticShareSettingsActivity, permission: Int) {
            edit.findViewById<View>(R.id.permissions_dropdown)!!.performClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(permission)!!.performClick()
        }

        // Can edit, until a day picked on the calendar.
        val edit = open()
        choose(edit, R.id.permission_edit)
        edit.findViewById<View>(R.id.add_end_date_button)!!.performClick()
        val calendar = edit.findViewById<CalendarView>(R.id.end_date_picker)!!
        calendar.date = calendar.minDate + 7 * 86_400_000L
        edit.findViewById<View>(R.id.save_settings_button)!!.performClick()
        user.await { edit.isFinishing }
        val saved = user.server.sharingSettings(account).single()
        assertEquals(listOf("editor", DateHelper().formatDate(java.util.Date(calendar.date))),
            listOf(saved["role"].asString, saved["end_datetime"].asString))

        // Remove, confirmed.
        val again = open()
        choose(again, R.id.remove)
        user.await { again.supportFragmentManager.findFragmentByTag(AlertDialog::class.java.name) != null }
        val dialog = again.supportFragmentManager.findFragmentByTag(AlertDialog::class.java.name) as DialogFragment
        user.tap(dialog.dialog!!.window!!.decorView, again.getString(R.string.automatic_sharing_remove_user_confirm))
        user.await { again.isFinishing }
        assertFalse(user.server.sharingSettings(account).any())
    }
}
