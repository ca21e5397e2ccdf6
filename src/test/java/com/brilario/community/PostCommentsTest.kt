/*
 * Checks the ordering and de-duplication that CommunityPost.addComment keeps. The comments are
 * built as the sync builds them, through Gson from server JSON.
 */
package com.brilario.community

import com.brilario.community.models.CommunityComment
import com.brilario.community.models.CommunityPost
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** A post's comments as the board sync hands them over (CommunityManager parses each with Gson). */
class PostCommentsTest {

    /**
     * Only uuid, date_modified and text vary. The post id p1 and the other fields stay fixed, so
     * each parsed comment looks like a server one.
     */
    private fun fromServer(uuid: String, modified: String, text: String) = Gson().fromJson(
        """{"uuid":"$uuid","post":"p1","text":"$text","author":7,"offline":0,
           "date_created":"2020-01-01 09:00:00","date_modified":"$modified"}""",
        CommunityComment::class.java)

    @Test
    fun commentsStayNewestFirstWithUnsentOnTop_andAResentCommentReplacesItsCopy() {
        val post = CommunityPost()
        post.addComment(fromServer("c1", "2020-01-01 10:00:00", "first"))
        post.addComment(fromServer("c2", "2020-01-02 10:00:00", "second"))
        val draft = CommunityComment().apply { uuid = "c3"; text = "not sent yet" } // offline, no date
        post.addComment(draft)
        // c2 is newer than c1 by date_modified. The draft c3 has no date and still sits above
        // both.
        assertEquals(listOf("c3", "c2", "c1"), post.commentsList.map { it.uuid })
        assertEquals("p1", post.commentsList[1].post)

        // The same uuid arriving again must replace the stored copy in place. The order stays the
        // same, no fourth entry appears, and index 2 takes the new text.
        post.addComment(fromServer("c1", "2020-01-01 10:00:00", "first, edited"))
        assertEquals(listOf("c3", "c2", "c1"), post.commentsList.map { it.uuid })
        assertEquals("first, edited", post.commentsList[2].text)
    }
}
