/*
 * Checks that a web address typed in a comment becomes a tappable link that opens
 * CommunityWebViewActivity and loads there. The comment row is inflated under a plain Activity and
 * filled by CommunityCommentUIHandler, so the only community state needed is the current board
 * from openBoard.
 */
package com.brilario.community

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.webkit.WebView
import com.brilario.R
import com.brilario.community.activities.CommunityWebViewActivity
import com.brilario.community.controllers.CommentHolder
import com.brilario.community.models.CommunityComment
import com.brilario.community.views.CommunityCommentUIHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommunityLinkTest {

    @After
    fun tearDown() = leaveBoard()

    @Test
    fun aLinkInACommentOpensInTheCommunityWebView() {
        openBoard()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val row = LayoutInflater.from(host).inflate(R.layout.community_detailview_comment, null)
        val comment = CommunityComment().apply { text = "See www.example.org/knee for the x-ray"; author = 99 }
        CommunityCommentUIHandler.setUpCommentUI(comment, host, CommentHolder(row))

        val body = row.findViewById<android.widget.TextView>(R.id.tvBody)!!
        // With no profile loaded for author 99, the name field shows the author number instead.
        assertEquals("99", row.findViewById<android.widget.TextView>(R.id.tvUsername)!!.text.toString()) // no profile loaded
        // single() fails unless exactly one ClickableSpan was made, so a missing or doubled link
        // breaks the test.
        val link = (body.text as Spanned).getSpans(0, body.text.length, ClickableSpan::class.java).single()
        link.onClick(body)
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(CommunityWebViewActivity::class.java.name, opened.component!!.className)
        val web = Robolectric.buildActivity(CommunityWebViewActivity::class.java, opened).setup().get()
        assertEquals("http://www.example.org/knee", shadowOf(web.findViewById<WebView>(R.id.wvCommunity)!!).lastLoadedUrl)
    }
}
