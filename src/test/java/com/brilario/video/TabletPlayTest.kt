package com.brilario.video

import android.content.Intent
import android.os.Looper
import com.google.android.exoplayer2.Player
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// The workflow, insights and comments tabs are on big screens only (is_big_screen).
@Config(qualifiers = "sw600dp")
class TabletPlayTest {

    @Test
    fun tabletVideoOpensAndPlaysToTheEnd() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use {
            val screen = Robolectric.buildActivity(VideoActivity::class.java,
                Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)).create().start().postCreate(null).resume()
            val player = screen.get().videoPlayer.exoPlayer!!
            val play = { state: Int -> SignedInServer.idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); player.playbackState == state } }
            // The video and the player's first reports come before the screen is first laid out, where
            // the pager adds its pages (a fast load can beat the first frame).
            play(Player.STATE_READY)
            screen.visible()
            // Played (2 s after the video shows) to its end.
            play(Player.STATE_ENDED)
        }
    }
}
