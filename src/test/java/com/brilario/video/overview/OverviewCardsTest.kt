/*
 * Opens the video page and follows its Overview button into VideoOverviewActivity. There it checks
 * that the pager holds two cards and that the first card shows the video's learning objective. It
 * also checks that the drawn screen has its views apart and shows each tab label, the card's
 * title, its image and a visible close button, and that a click on that button finishes the
 * overview.
 */
package com.brilario.video.overview

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.brilario.R
import com.brilario.assertDrawnApart
import com.brilario.showsText
import com.brilario.video.SignedInServer
import com.brilario.video.VideoActivity
import com.brilario.video.WatchVideoTest
import com.brilario.video.overview.cards.OverviewCardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OverviewCardsTest {

    @Test
    fun overviewOpensWithTheVideosObjectiveAndDescriptionCards() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use {
            val intent = Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)
            val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
            // Waits for the page to have its video, so the Overview click has one to open.
            SignedInServer.idleUntil { activity.portraitHeaderDecorator.currentVideo != null }

            // The video page's Overview button.
            activity.portraitHeaderDecorator.pageBinding!!.videoOverview.performClick()
            // Robolectric records started activities rather than launching them, so the overview
            // is built from the recorded intent.
            val next = shadowOf(activity).nextStartedActivity
            val overview = Robolectric.buildActivity(VideoOverviewActivity::class.java, next).setup().get()
            // Two pages, one per card: the learning objective and the description.
            assertEquals(2, overview.binding.viewPager.adapter!!.count)
            SignedInServer.idleUntil { overview.supportFragmentManager.fragments.any { it is OverviewCardFragment } }
            // first() takes the earliest attached card fragment, which must be the learning
            // objective.
            val card = overview.supportFragmentManager.fragments.filterIsInstance<OverviewCardFragment>().first()
            assertEquals("Identify the cystic duct and artery before clipping.",
                card.requireView().findViewById<TextView>(R.id.card_content)!!.text.toString())

            // As a user sees it: each tab's label, the card's title and a close button that shows, and closes.
            shadowOf(Looper.getMainLooper()).idle()
            assertDrawnApart(overview.window.decorView, "video-overview")
            assertTrue(listOf("Learning objective", "Description").all { overview.binding.tabLayout.showsText(it) })
            assertTrue(card.requireView().showsText("Learning objective"))
            // A height of zero would mean the image was laid out empty.
            assertTrue(card.requireView().findViewById<ImageView>(R.id.card_image)!!.height > 0)
            val close = card.requireView().findViewById<ImageView>(R.id.close_button)!!
            // isShown needs the view and every ancestor visible, and the size checks rule out a
            // visible but collapsed button.
            assertTrue(close.isShown && close.width > 0 && close.height > 0)
            close.performClick()
            // isFinishing becomes true once finish has been called, even though the activity is
            // not destroyed here.
            assertTrue(overview.isFinishing)
        }
    }
}
