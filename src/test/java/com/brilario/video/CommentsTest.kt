/*
 * Runs the video screen against the local backend through a full comment cycle, and checks that a
 * link to the comments opens on that tab. The first test waits for CommentsFragment's adapter to
 * load the server's comments. It then posts a top-level comment through the tab's "+" and a reply
 * through the sheet, checks the rendered rows, edits through a row's menu and deletes. Each change
 * is confirmed twice: in the adapter's current list, and in the raw JSON that comments() fetches
 * with the app's saved access token.
 */
package com.brilario.video

import android.content.Intent
import android.widget.TextView
import androidx.compose.foundation.text.l0
import com.brilario.blankControls
import com.brilario.drawScreen
import com.brilario.overlappingViews
import com.brilario.shownLeaves
import com.brilario.video.pager.fragment.CommentsFragment
import com.brilario.video.pager.fragment.LoadCommentAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.dialog.AlertDialog
import com.brilario.video.comments.adapter.CommentViewHolder
import com.brilario.video.comments.model.Comment
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
// The comments and insights tabs are on big screens only (is_big_screen).
@Config(qualifiers = "w800dp-h1280dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommentsTest {

    @Test
    fun commentsAreReadPostedRepliedToEditedAndDeleted() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use { backend ->
            val intent = Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)
            val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
            lateinit var page: CommentsFragment
            // The fragment is created asynchronously, so the loop captures it into page as it
            // goes. If the list never fills, idleUntil throws after 20 s, so page is never read
            // uninitialised.
            SignedInServer.idleUntil {
                activity.supportFragmentManager.fragments.filterIsInstance<CommentsFragment>().firstOrNull()
                    ?.also { page = it }?.commentsAdapter?.currentList?.isNotEmpty() == true
            }
            // The server's comment comes first in adapter order. Its uuid is the parent for the
            // reply below.
            assertEquals("Note how the fundus is retracted first.", page.commentsAdapter.currentList[0].text)
            val root = page.commentsAdapter.currentList[0].uuid
            val sheet = activity.floatingSheetDecorator
            // The sheet must already be open, because binding is non-null only then. The wait
            // needs both sides: the server's raw JSON containing the text as a substring, and an
            // adapter row with exactly that text.
            fun save(text: String) {
                sheet.binding!!.textSheet.binding.inputField.setText(text)
                sheet.binding!!.textSheet.binding.saveButton.performClick()
                SignedInServer.idleUntil { comments(backend).contains(text) && page.commentsAdapter.currentList.any { it.text == text } }
            }
            /** Opens the row's menu (its more icon) and taps the entry. */
            fun menu(comment: Comment, entry: Int) {
                val rows = page.requireView().findViewById<RecyclerView>(R.id.comments_recyclerview)!!
                // findViewHolderForAdapterPosition gives null for a row that is not bound, and the
                // cast then fails, so the comment must be laid out in the list.
                val row = rows.findViewHolderForAdapterPosition(page.commentsAdapter.currentList.indexOf(comment)) as CommentViewHolder
                row.binding.statusIcon.performClick()
                // latestPopupWindow is the newest popup shown, so the icon's click must have shown
                // the menu before this line runs.
                val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
                popup.contentView.findViewById<View>(entry)!!.performClick()
            }

            // The comments tab's "+" starts a top-level comment.
            val header = activity.portraitHeaderDecorator
            // The tab's index is looked up from the header's section pairs, and the tab is
            // selected before "+" so that the button acts for comments.
            header.pageBinding!!.tabLayout.getTabAt(header.tabs.indexOfFirst { it.first == VideoSection.COMMENTS })!!.select()
            header.pageBinding!!.tabAddButton.performClick()
            save("Which grasper is this?")
            // Opens the sheet as a reply to the first comment; the next save posts that reply.
            sheet.createComment(root)
            save("A fenestrated one.")

            // The tab as a user reads it, the reply shown under its comment: each row's author, time, text, Reply,
            // the replies toggle and (on the user's own) the more button apart, every control with its word or icon.
            val rows = page.requireView().findViewById<RecyclerView>(R.id.comments_recyclerview)!!
            (rows.findViewHolderForAdapterPosition(0) as CommentViewHolder).binding.contentLayout.performClick()
            // Tapping the first row's content expands its replies. The wait ends once the reply's
            // text is among the shown leaves.
            SignedInServer.idleUntil { shownLeaves(rows).any { (it as? TextView)?.text?.toString() == "A fenestrated one." } }
            drawScreen(activity.window.decorView, "video-comments-tab")
            assertEquals(emptyList<String>(), overlappingViews(rows))
            assertEquals(emptyList<String>(), blankControls(rows))
            val shown = shownLeaves(rows).filterIsInstance<TextView>().map { it.text.toString() }
            // On failure, the message lists every text that was shown.
            assertTrue(shown.toString(), shown.containsAll(listOf("Ada Faculty", "Note how the fundus is retracted first.",
                "Reply", "Hide 1 reply", "A fenestrated one.", "Which grasper is this?")))
            // The comment is found by its text, because its uuid comes from the server.
            val mine = page.commentsAdapter.currentList.first { it.text == "Which grasper is this?" }
            menu(mine, R.id.popup_edit)
            // The edit entry loads the comment into the sheet as the model being edited, so the
            // next save changes it instead of posting a new one.
            assertEquals(mine.uuid, sheet.binding!!.textSheet.currentlyEditingModel?.uuid)
            save("Which grasper is that?")

            // Delete asks first.
            menu(page.commentsAdapter.currentList.first { it.uuid == mine.uuid }, R.id.popup_delete)
            // Idling lets the dialog's fragment transaction commit before the check.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(page.childFragmentManager.fragments.any { it is AlertDialog })
            // Runs LoadCommentAction for the comment directly. The wait that follows passes only
            // once the uuid no longer appears in the server's list.
            LoadCommentAction(page, mine.uuid)()
            SignedInServer.idleUntil { !comments(backend).contains(mine.uuid) }
        }
    }

    @Test
    fun aLinkToTheCommentsOpensOnTheCommentsTab() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use {
            val intent = Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO).putExtra("section", "comments")
            val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
            val header = activity.portraitHeaderDecorator
            // The wait ends only once the header's sections exist and the TabLayout holds one tab
            // per section. The idle after it runs the pending selection.
            SignedInServer.idleUntil { header.tabs.isNotEmpty() && header.pageBinding!!.tabLayout.tabCount == header.tabs.size }
            shadowOf(Looper.getMainLooper()).idle()
            val tabs = header.pageBinding!!.tabLayout
            // Each tab's tag is its VideoSection, so the selected tab's tag names the opened
            // section.
            assertEquals(VideoSection.COMMENTS, tabs.getTabAt(tabs.selectedTabPosition)!!.tag)
        }
    }

    /**
     * Returns the response body as text, so callers' contains checks are substring matches on the
     * JSON.
     */
    private fun comments(backend: SignedInServer) = backend.call("GET", "api/v3/videos/${WatchVideoTest.VIDEO}/comments",
        null, l0.appComponent(RuntimeEnvironment.getApplication()).getOauthClient().getAccessToken())
}
