package com.brilario.video

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlaybackReportTest {

    @Test
    fun watchingAndLeavingReportsThePlaybackAndSendsHeartbeats() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use { backend ->
            // The intent AppNavigator.openVideo builds.
            val screen = Robolectric.buildActivity(VideoActivity::class.java,
                Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)).setup()
            val player = screen.get().videoPlayer.exoPlayer!!
            // The screen starts playback 2 s after the video shows; the clock moves on until 3 s have played.
            SignedInServer.idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                player.currentPosition > 3000
            }
            // Back leaves the screen, which sends the playback still open.
            screen.get().onBackPressedDispatcher.onBackPressed()
            screen.pause().stop().destroy()

            val events = { backend.server.playbackEvents("ada@example.org", WatchVideoTest.VIDEO) }
            SignedInServer.idleUntil { events().distinct().size == 3 && backend.server.heartbeats("ada@example.org").isNotEmpty() }
            assertEquals(listOf("video_interruption", "video_pause", "video_play"), events().distinct().sorted()) // sent side by side
            assertTrue(backend.server.heartbeats("ada@example.org").isNotEmpty())
        }
    }
}
