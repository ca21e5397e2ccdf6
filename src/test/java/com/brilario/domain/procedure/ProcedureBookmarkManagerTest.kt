/*
 * Checks bookmarking from the procedure overview in two ways. The bookmark button toggles the
 * procedure in the server's bookmark set for the user. A bookmark set through the More menu still
 * reads as set after the launch screen reloads the profile. Both tests read state through
 * StubServerApp and idle until asynchronous work settles.
 */
package com.brilario.domain.procedure

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.launch.LaunchActivity
import com.brilario.procedure.overview.openKneeOverview
import com.brilario.tapOnScreen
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
class ProcedureBookmarkManagerTest {

    @Test
    fun theOverviewsBookmarkButtonBookmarksTheProcedureAndATapAgainUnbookmarksIt() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val userId = signInWithCompleteProfile(app).getCachedUser()!!.userId
            val overview = openKneeOverview(app)
            // The button only works once its click listener is attached, which happens after the
            // overview has loaded.
            idleUntil { overview.findViewById<View>(R.id.bookmark)?.hasOnClickListeners() == true }

            overview.findViewById<View>(R.id.bookmark)!!.performClick()
            // The server call is asynchronous, so the test waits for the user's set to change.
            idleUntil { app.server.bookmarks(userId).isNotEmpty() }
            // The set holds exactly the knee procedure, so one tap adds one bookmark.
            assertEquals(setOf("proc-knee-1"), app.server.bookmarks(userId))
            overview.findViewById<View>(R.id.bookmark)!!.performClick()
            // A second tap on the same button removes the bookmark again.
            idleUntil { app.server.bookmarks(userId).isEmpty() }
            assertEquals(emptySet<String>(), app.server.bookmarks(userId))
        } finally {
            app.server.stop()
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-mdpi")
    fun aBookmarkSetOnTheOverviewStillReadsSetWhenTheAppStartsAgain() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        // The overview's More button, tapped, and the Bookmark row of the menu it opens.
        fun bookmarkRow(overview: Activity): TextView {
            idleUntil { overview.findViewById<View>(R.id.overflow)?.isShown == true }
            overview.findViewById<View>(R.id.overflow)!!.tapOnScreen()
            idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
            // The row is looked up in the popup's content view, not in the activity, because the
            // menu lives in its own window.
            return shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.bookmark_text)!!
        }
        try {
            val users = signInWithCompleteProfile(app)
            bookmarkRow(openKneeOverview(app)).tapOnScreen()
            // Waits both for the cached profile to hold the bookmark and for the popup to close,
            // so the next overview does not find the old menu.
            idleUntil { users.getCachedUser()!!.bookmarks.isNotEmpty() && shadowOf(app).latestPopupWindow?.isShowing == false }

            // The app starts again: its launch screen replaces the stored profile with the server's (the stored
            // copy is marked so that the test sees when), and the overview is opened anew.
            Thread { users.cacheUser(users.getCachedUser()!!.copy(lastName = "Stale")) }.apply { start(); join() }
            Robolectric.buildActivity(LaunchActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).create().start().resume()
            // The server's last name replacing the marked one shows the profile was reloaded.
            idleUntil { users.getCachedUser()!!.lastName == "Reyes" }
            // The freshly opened overview shows the bookmarked label, so the reloaded profile from
            // the server still carries the bookmark.
            assertEquals(app.getString(R.string.filter_option_bookmarked), bookmarkRow(openKneeOverview(app)).text.toString())
        } finally {
            app.server.stop()
        }
    }
}
