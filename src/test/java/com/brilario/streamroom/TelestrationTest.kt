package com.brilario.streamroom

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.geometry.Offset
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
            room.tap("DrawButton")
            assertTrue(room.presenter.isTelestrating.value)
            // A stroke as the drawing canvas finishes it.
            val telestrator = room.presenter.telestrator
            telestrator.paths.add(PathItem(mutableStateListOf(Offset(10f, 20f), Offset(30f, 40f)), strokeColor = telestrator.randomColor))
            telestrator.activePathIndex = 0
            telestrator.finishActivePath()
            idleUntil { received.isNotEmpty() }
            assertTrue(received.single(), received.single().contains("\"points\":[10.0,20.0,30.0,40.0]"))
            theatre.sendSignal("DRAWING", """{"type":"PEN","color":"#FF0000","points":[0.1,0.2,0.3,0.4]}""")
            idleUntil { telestrator.paths.size == 2 }
            assertEquals(2, telestrator.paths[1].points.size)
            controller.pause().stop().destroy()
        } finally {
            theatre.disconnect()
            app.server.stop()
        }
    }
}
