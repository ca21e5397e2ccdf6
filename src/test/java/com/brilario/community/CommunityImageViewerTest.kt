/*
 * Checks the photo viewer from the tap that opens it to its close button. openBoard makes a board
 * current, and one real JPEG is written for asset a1 only. The viewer is then built from the
 * extras a post sends, and the test reads the pager position and each page's drawable. leaveBoard
 * in tearDown resets the shared CommunityManager state, so the next test starts with no current
 * board.
 */
package com.brilario.community

import android.content.Intent
import android.graphics.Bitmap
import android.support.v4.view.ViewPager
import android.widget.ImageView
import com.brilario.R
import com.brilario.TSActivityPageInfo
import com.brilario.community.activities.CommunityImageDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CommunityImageViewerTest {

    @After
    fun tearDown() = leaveBoard()

    @Test
    fun viewerOpensAtTheTappedPhoto_showsTheDownloadedOnes_andCloses() {
        val board = openBoard()
        // The folder must exist first, because opening an output stream in a missing directory
        // throws.
        File(board.postsPath()).mkdirs()
        File(board.postsPath() + "a1.jpg").outputStream().use {
            // An 8×8 bitmap compressed to JPEG gives a decodable file under the name a1, and a0
            // gets no file at all.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // What a tap on a post's second photo sends (CommunityPostUIHandler / CommunityCommentUIHandler).
        val intent = Intent(RuntimeEnvironment.getApplication(), TSActivityPageInfo.COMMUNITYIMAGEDETAIL.activityClass)
            .putExtra("board", board.curriculumGroupId).putExtra("assetsList", arrayListOf("a0", "a1"))
            .putExtra("currentAttachment", 1)
        val viewer = Robolectric.buildActivity(CommunityImageDetailActivity::class.java, intent).setup().get()
        // currentAttachment 1 indexes assetsList, so the pager opens on a1, not on the first
        // entry.
        assertEquals(1, viewer.findViewById<ViewPager>(R.id.vpImageDetail)!!.currentItem)
        // Each page fragment carries its asset name in its arguments. Mapping that name to the
        // ImageView's drawable tells a loaded page from an empty one.
        val images = viewer.supportFragmentManager.fragments.associate {
            it.arguments!!.getString("currentAttachment") to it.view!!.findViewById<ImageView>(R.id.ivAttachment)!!.drawable
        }
        assertNotNull(images["a1"])
        assertNull(images["a0"]) // not downloaded yet: the page stays empty

        viewer.findViewById<android.view.View>(R.id.tvImageClose)!!.performClick()
        assertTrue(viewer.isFinishing)
    }
}
