/*
 * Opens the legacy ProfileViewActivity and checks its rows, the country row's navigation, a
 * reload, and a new medic's verify bar and log-out button. The first two tests fill the profile
 * state in place: they call openBoard, set the content source's locale, and build the activity
 * with no intent. Only the third test runs under StubServerApp, where it registers through the
 * legacy splash and reaches the profile from the stream's rail button. The profession on
 * UserManager's current user is shared state, so it is read when the class is built and put back
 * after each test.
 */
package com.brilario.profile

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.community.leaveBoard
import com.brilario.community.openBoard
import com.brilario.entry.registerThroughTheLegacySplash
import com.brilario.entry.signOutAndStop
import com.brilario.profile.activities.ProfileCountryActivity
import com.brilario.profile.activities.ProfileViewActivity
import com.brilario.profile.view.ProfileViewText
import com.brilario.stream.StreamActivity
import com.brilario.tsdata.ContentDataSource
import com.brilario.users.UserManager
import com.brilario.users.UserProfession
import java.time.Duration
import java.util.Locale
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The legacy profile (ProfileViewActivity): its rows show, and the country row opens the country screen; a new
 * unverified medic's verify bar keeps its own height above the rows, and the log-out button is labelled.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyProfileViewTest {

    /**
     * Read when the test instance is built, before any test changes it, so tearDown can restore
     * the value.
     */
    private val profession = UserManager.currentUser.professionCategory

    @After
    fun tearDown() {
        // Puts back the profession that the first test overwrites, and leaveBoard pairs with the
        // openBoard calls.
        UserManager.currentUser.professionCategory = profession
        leaveBoard()
    }

    /**
     * Walks the tree depth-first and collects every ProfileViewText; it does not look inside one
     * once found.
     */
    private fun rows(v: View): List<ProfileViewText> = when (v) {
        is ProfileViewText -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theProfileShowsItsRows_andTheCountryRowOpensItsEditScreen() {
        // Runs before the activity is built, so the screen starts with this state.
        openBoard()
        // A specialist's card shows the profession, country and hospital rows.
        UserManager.currentUser.professionCategory = UserProfession.USER_PROFESSION_ATTENDING_SURGEON
        // The legacy set-up (ApplicationSetUp) gives the content source its locale; the specialties row reads it.
        ContentDataSource.getContentDataSource().setLocale(Locale.getDefault())
        val screen = Robolectric.buildActivity(ProfileViewActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val list = screen.findViewById<RecyclerView>(R.id.my_recycler_view)!!
        // A RecyclerView binds rows only once it has a size, so it is measured and then laid out
        // at 1000 by 4000 px, tall enough for the hospital row.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val shown = rows(list)
        // The failure message lists the states that did show.
        assertTrue(shown.map { it.state }.toString(), shown.any { it.state == ProfileEnum.Detail.HOSPITAL })

        // The tap goes on the row's title view, which is where the row takes clicks.
        shown.first { it.state == ProfileEnum.Detail.COUNTRY }.tvTitle.performClick()
        assertEquals(ProfileCountryActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theProfileReloadedAfterAChangeToVerifyShowsTheVerificationBanner() {
        openBoard()
        ContentDataSource.getContentDataSource().setLocale(Locale.getDefault())
        val screen = Robolectric.buildActivity(ProfileViewActivity::class.java).setup().get()
        // Reloading with an empty JSON object starts a new ProfileViewActivity instead of updating
        // this one, and that new activity is built from the started intent.
        screen.reloadProfilePage(JSONObject())
        val reloaded = Robolectric.buildActivity(ProfileViewActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals(View.VISIBLE, reloaded.findViewById<View>(R.id.llAlertVerification)!!.visibility)
    }

    @Test
    @Config(application = StubServerApp::class)
    fun aNewMedicsVerifyBarLeavesTheRowsShown_andLogOutHasItsLabel() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            registerThroughTheLegacySplash("ama@example.org", R.id.tvAttendSurgeon)
            // From the stream, the rail menu's profile button.
            val stream = Robolectric.buildActivity(StreamActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            stream.findViewById<View>(R.id.cfProfile)!!.performClick()
            // Gives the rail button's click time to start the profile activity before its intent
            // is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            val screen = Robolectric.buildActivity(ProfileViewActivity::class.java, shadowOf(stream).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)) // the verify bar comes after 800 ms
            val list = screen.findViewById<RecyclerView>(R.id.my_recycler_view)!!
            assertEquals(app.getString(R.string.profileVerifyWarning), screen.findViewById<TextView>(R.id.message)!!.text.toString())
            // A height and at least one bound child show that the verify bar has not squeezed the
            // rows to nothing.
            assertTrue("rows ${list.height}px high", list.height > 0 && list.childCount > 0)

            // Scrolls to the last item so the log-out button is bound, and idling runs the layout
            // that binds it.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(app.getString(R.string.profileLogOut), screen.findViewById<TextView>(R.id.cvLogoutButton)!!.text.toString())
        } finally {
            // Runs even after a failed assertion, so the next test starts signed out.
            signOutAndStop(app)
        }
    }
}
