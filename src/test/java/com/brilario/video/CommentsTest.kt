package com.brilario.video

import android.content.Intent
import androidx.compose.foundation.text.l0
import com.brilario.video.pager.fragment.CommentsFragment
import com.brilario.video.pager.fragment.LoadCommentAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The comments and insights tabs are on big screens only (is_big_screen).
@Config(qualifiers = "w800dp-h1280dp")
class CommentsTest {

    @Test
    fun commentsAreReadPostedRepliedToEditedAndDeleted() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use { backend ->
            val intent = Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)
            val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
            lateinit var page: CommentsFragment
            SignedInServer.idleUntil {
                activity.supportFragmentManager.fragments.filterIsInstance<CommentsFragment>().firstOrNull()
                    ?.also { page = it }?.commentsAdapter?.currentList?.isNotEmpty() == true
            }
            assertEquals("Note how the fundus is retracted first.", page.commentsAdapter.currentList[0].text)
            val root = page.commentsAdapter.currentList[0].uuid
            val sheet = activity.floatingSheetDecorator
            fun save(text: String) {
                sheet.binding!!.textSheet.binding.inputField.setText(text)
                sheet.onSaveClicked()
                SignedInServer.idleUntil { comments(backend).contains(text) && page.commentsAdapter.currentList.any { it.text == text } }
            }

            sheet.createComment(null)
            save("Which grasper is this?")
            sheet.createComment(root)
            save("A fenestrated one.")
            val mine = page.commentsAdapter.currentList.first { it.text == "Which grasper is this?" }
            sheet.saveComment(mine)
            save("Which grasper is that?")

            LoadCommentAction(page, mine.uuid)()
            SignedInServer.idleUntil { !comments(backend).contains(mine.uuid) }
        }
    }

    private fun comments(backend: SignedInServer) = backend.call("GET", "api/v3/videos/${WatchVideoTest.VIDEO}/comments",
        null, l0.s(RuntimeEnvironment.getApplication()).getOauthClient().getAccessToken())
}
