/*
 * Opens a board and starts the add-post screen with the intent the board's write bar sends. The
 * test checks that a blank or whitespace-only post is refused, with the post button grey, and that
 * typed text changes the button's colour. It checks that the photo button's choice dialog starts a
 * multiple-image picker. Finally it checks that leaving with typed text asks first. The board is
 * left after each test.
 */
package com.brilario.community

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.widget.EditText
import android.widget.TextView
import com.brilario.R
import com.brilario.TSActivityPageInfo
import com.brilario.community.activities.CommunityAddPostActivity
import com.brilario.community.models.CommunityManager
import com.brilario.community.models.CommunityPost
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
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class CommunityAddPostTest {

    /**
     * Runs after each test, failed or not, so board state does not reach the next test.
     */
    @After
    fun tearDown() = leaveBoard()

    @Test
    fun blankPostIsRefused_photoButtonOpensTheMultiPicker_leavingATypedPostAsks() {
        openBoard()
        val app = RuntimeEnvironment.getApplication()
        // What the board's "write a post" bar starts (CommunityActivity, llAddPost).
        val intent = Intent(app, TSActivityPageInfo.COMMUNITYADDPOST.activityClass)
        val screen = Robolectric.buildActivity(CommunityAddPostActivity::class.java, intent).setup().get()
        // Opening the screen puts a CommunityPost draft on the current board.
        assertTrue(CommunityManager.currentBoard.draftObject is CommunityPost)
        val post = screen.findViewById<TextView>(R.id.tvAddPost)!!
        val text = screen.findViewById<EditText>(R.id.etAddPost)!!
        // Both the empty and the whitespace-only text must be refused.
        for (typed in listOf("", "   ")) {
            text.setText(typed)
            post.performClick() // refused: sending would go to the native Brain
            assertFalse(screen.isFinishing)
            // A refused post leaves the button's background grey.
            assertEquals(app.getColor(R.color.TSMidGrey), (post.background as GradientDrawable).color!!.defaultColor)
        }
        text.setText("Is this fracture displaced?")
        // Typing alone, with no click, changes the background colour.
        assertEquals(0xFF1E5EFF.toInt(), (post.background as GradientDrawable).color!!.defaultColor)

        shadowOf(app as Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        screen.findViewById<android.view.View>(R.id.llAddPhoto)!!.performClick()
        // The photo button shows a choice dialog; its second item is the one that chooses existing
        // pictures.
        val choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(app.getString(R.string.profilePictureChoose), choice.items[1])
        choice.clickOnItem(1)
        // Every started activity is drained until none is left, keeping each action; the list is
        // the failure message.
        val started = generateSequence { shadowOf(screen).nextStartedActivity }.map { it.action }.toList()
        assertTrue(started.toString(), "luminous.ACTION_MULTIPLE_PICK" in started)

        screen.onBackPressed() // more than 5 characters typed: asks first
        assertEquals(app.getString(R.string.communityExitPostTitle),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // The question dialog stays open and the screen is not finished.
        assertFalse(screen.isFinishing)
    }
}
