package com.brilario.streamroom

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.geometry.Offset
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.streamroom.telestration.PathItem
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
    fun aStrokeDrawnHereReachesTheOthersAndTheirStrokesAreDrawnHere() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        val (theatre, _) = participant(app, "ds1", "Theatre 3 camera")
        val received = mutableListOf<String>()
        theatre.setSignalListener { _, type, data, _ -> if (type == "DRAWING") received += data }
        try {
            signInWithCompleteProfile(app)
            val (_, controller) = openRoomLink(app)
            val room = controller.get()
            idleUntil { room.presenter.openTokManager.session?.connection != null }
            room.tap("TelestrationButton")
            val telestrator = room.presenter.telestrator
            room.runUntil { room.shows(icon(R.drawable.ic_draw)) }
            // The drawing canvas' first draw reports its width (Robolectric's window draws no frames).
            telestrator.rescalePaths(640f)
            assertTrue(room.presenter.isTelestrating.value && room.shows(icon(R.drawable.ic_draw)))
            // A stroke as the drawing canvas finishes it goes out in fractions of the canvas' width and height.
            telestrator.paths.add(PathItem(mutableStateListOf(Offset(10f, 20f), Offset(30f, 40f)), strokeColor = telestrator.randomColor))
            telestrator.activePathIndex = 0
            telestrator.finishActivePath()
            idleUntil { received.isNotEmpty() }
            val (w, h) = 640f to 640f / telestrator.aspectRatio
            assertTrue(received.single(), received.single().contains("\"points\":[${10f / w},${20f / h},${30f / w},${40f / h}]"))
            theatre.sendSignal("DRAWING", """{"type":"PEN","color":"#FF0000","points":[0.1,0.2,0.3,0.4]}""")
            idleUntil { telestrator.paths.size == 2 }
            // and theirs, in fractions, are drawn at this canvas' size.
            assertEquals(listOf(Offset(0.1f * w, 0.2f * h), Offset(0.3f * w, 0.4f * h)), telestrator.paths[1].points.toList())
            controller.close()
        } finally {
            theatre.disconnect()
            app.server.stop()
        }
    }
}
