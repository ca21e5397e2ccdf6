/*
 * Opens the profile tab on a 411×891 dp portrait mdpi screen with native graphics, signed in as
 * Ada Lovelace, and checks what a user would see: the name, initials and email, the four rows and
 * the layout. The test waits on the main looper until the server's user has arrived and the
 * refresh has ended, and only then draws the screen and asserts. The @After step stops the server
 * that SignedInUser took from the application.
 */
package com.brilario.profile

import com.brilario.bff.StubServerApp
import android.content.Intent
import android.widget.ScrollView
import com.brilario.R
import com.brilario.bff.assertBottomBarUnderContent
import com.brilario.bff.hasText
import com.brilario.blankControls
import com.brilario.drawScreen
import com.brilario.overlappingViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileActivityTest {
    /**
     * Built for each test instance before any activity starts: its init signs the account up on
     * the server, names it, and saves the token the app will send.
     */
    private val user = SignedInUser("Ada", "Lovelace")

    @After
    fun stop() = user.server.stop()

    @Test
    fun profileTabShowsTheServersUserWithInitialsAndItsRowsApartAboveTheBottomBar() {
        // The bottom navigation opens the tab with a plain intent (BottomNavListener).
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java)
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().visible().get()
        // Waiting for the name alone could leave the refresh still running while the screen is
        // drawn and measured below.
        user.await { activity.binding.profileName.text.toString() == "Ada Lovelace" && !activity.binding.profileSwipeRefresh.isRefreshing }
        val root = activity.window.decorView
        drawScreen(root, "profile-tab")

        assertEquals("Ada Lovelace", activity.binding.profileName.text.toString())
        // The initials are the first letter of each name: Ada gives A and Lovelace gives L.
        assertEquals("AL", activity.binding.profileInitialsText.text.toString())
        // The email is the lowercased first name at mail.example, which is how SignedInUser signed
        // the account up.
        assertEquals("ada@mail.example", activity.binding.profileEmail.text.toString())
        assertBottomBarUnderContent(activity)
        // Every row reads what it opens, apart from the others. The avatar is drawn in layers on purpose (the
        // initials on their disc, the edit mark on its corner), and the pull-to-refresh spinner rests hidden.
        for (row in listOf(R.string.profile_page_details_section_title, R.string.profile_page_notifications,
                R.string.send_feedback, R.string.profile_logout)) {
            assertTrue(activity.getString(row), root.hasText(activity.getString(row)))
        }
        val avatar = activity.binding.profileInitialsBackground.parent as android.view.View
        val swipe = activity.binding.profileSwipeRefresh
        // Every child of the swipe layout except the ScrollView holding the content is passed to
        // overlappingViews, together with the avatar's parent group, as the views the comment
        // above lets overlap.
        val spinner = (0 until swipe.childCount).map(swipe::getChildAt).filter { it !is ScrollView }
        // An empty list means no other shown views cover one another; on failure, the offending
        // views are listed.
        assertEquals(emptyList<String>(), overlappingViews(root, spinner + avatar))
        assertEquals(emptyList<String>(), blankControls(root))
        assertTrue(activity.binding.profileInitialsBackground.background != null)
    }
}
