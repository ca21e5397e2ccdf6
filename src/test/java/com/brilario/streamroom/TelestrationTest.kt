/*
 * Tests telestration, drawing on the main feed shared through the session's DRAWING signals. A
 * theatre participant's stroke, sent as fractions of the canvas, must land inside the feed's
 * rectangle in the window. A touch stroke across the feed must go out as a single signal whose
 * points are fractions of the canvas' width and height. Positions are compared in window
 * coordinates: the feed's from its view, and the drawing layer's from its semantics node.
 */
package com.brilario.streamroom

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.toSize
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class TelestrationTest {

    @Test
    fun aStrokeDrawnOnTheMainFeedReachesTheOthersAndTheirStrokesAreDrawnOnIt() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        val (theatre, _) = participant(app, "ds1", "Theatre 3 camera")
        val received = mutableListOf<String>()
        // Only DRAWING signals from other connections are kept, so the theatre's own signal does
        // not count as received.
        theatre.setSignalListener { _, type, data, from -> if (type == "DRAWING" && from != theatre.connection) received += data }
        try {
            signInWithCompleteProfile(app)
            val (_, controller) = openRoomLink(app)
            val room = controller.get()
            // The session's connection must exist before telestrating starts, or a stroke would
            // have no session to be sent on.
            idleUntil { room.presenter.openTokManager.session?.connection != null }
            room.tap("TelestrationButton")
            val telestrator = room.presenter.telestrator
            // The draw icon is shown once telestrating is on, and the feed view must be attached
            // before it is measured.
            room.runUntil { room.shows(icon(R.drawable.ic_draw)) && room.presenter.participantsFlow.value?.view?.isAttachedToWindow == true }
            assertTrue(room.presenter.isTelestrating.value && room.shows(icon(R.drawable.ic_draw)))
            // The main feed (the theatre camera's view) and the drawing layer, in the window.
            val feedView = room.presenter.participantsFlow.value!!.view!!
            val at = IntArray(2).also { feedView.getLocationInWindow(it) }
            // The feed's rectangle is built from its window location plus its size.
            val feed = Rect(at[0].toFloat(), at[1].toFloat(), (at[0] + feedView.width).toFloat(), (at[1] + feedView.height).toFloat())
            // The layer's rectangle comes from its semantics position and size, in the same window
            // coordinates as the feed.
            val layer = room.composeNodes(false).single { it.config.getOrNull(SemanticsProperties.TestTag) == "TelestrateScreen" }
                .let { Rect(it.positionInWindow, it.size.toSize()) }
            // The drawing canvas' first draw reports its width (Robolectric's window draws no frames).
            telestrator.rescalePaths(layer.width)
            // Their strokes, in fractions of the canvas, are drawn on the feed.
            theatre.sendSignal("DRAWING", """{"type":"PEN","color":"#FF0000","points":[0.1,0.2,0.3,0.4]}""")
            idleUntil { telestrator.paths.size == 1 }
            // Stored points are relative to the layer, so adding the layer's top-left corner moves
            // them into window coordinates.
            val drawn = telestrator.paths[0].points.map { it + layer.topLeft }
            assertTrue("$feed $drawn", drawn.size == 2 && drawn.all { feed.contains(it) })
            // A stroke drawn across the middle of the feed goes out in fractions of the canvas' width and height.
            val start = SystemClock.uptimeMillis()
            // Index 0 is DOWN, index 4 is UP, and the rest are MOVE, 20 ms apart at the feed's mid
            // height. On a 400 px feed at left 0, x goes 100, 160, 220, 280 and 280, so UP lifts
            // where the last move ended.
            listOf(0.25f, 0.4f, 0.55f, 0.7f, 0.7f).forEachIndexed { i, x ->
                val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 4) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
                room.window.decorView.dispatchTouchEvent(
                    MotionEvent.obtain(start, start + 20L * i, action, feed.left + feed.width * x, feed.center.y, 0))
            }
            idleUntil { received.isNotEmpty() }
            // The whole stroke must go out as one signal, not one per move.
            assertEquals("strokes sent", 1, received.size)
            val sent = JsonParser.parseString(received.single()).asJsonObject["points"].asJsonArray.map { it.asFloat }
            // Each x must lie between the first and last fractions touched, and each y within 0.01
            // of one half.
            assertTrue("$feed $layer $sent", sent.size >= 4 && sent.chunked(2).all { (x, y) -> x in 0.25f..0.7f && Math.abs(y - 0.5f) < 0.01f })
            controller.close()
        } finally {
            theatre.disconnect()
            app.server.stop()
        }
    }
}
