package com.brilario.simulation.ui.widgets

import android.view.View
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.simulation.learnIntoSecondPhase
import com.brilario.simulation.shownTexts
import com.brilario.simulation.startSimulationFromOverview
import com.brilario.simulation.swipeLeft
import com.brilario.simulation.ui.widgets.pip.PiPWidget
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class PiPWidgetTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    @Test
    fun thePiPClipLoadsWithTheStepPlaysAsItEndsAndClosesWithIt() = try {
        // The PiP step opens the second phase: learn the first one through and go on to it.
        val sim = startSimulationFromOverview(app)
        val root = sim.window.decorView
        learnIntoSecondPhase(app, sim)
        // The clip comes from the stand-in server's media and waits, loaded and paused, at its start.
        val pip = sim.widgetController.widgets.filterIsInstance<PiPWidget>().single()
        val player = pip.pipView!!.findViewById<PlayerView>(R.id.widget_pip_video_view)!!.player!!
        idleUntil { player.playbackState == Player.STATE_READY }
        assertEquals(Player.STATE_READY to false, player.playbackState to player.playWhenReady)
        // A video PiP is complete at once and gates nothing: a swipe ends the step, keeps the PiP and plays its clip.
        ShadowChoreographer.setPaused(true) // the next step's tap hint animation loops forever
        swipeLeft(sim)
        assertEquals(listOf<Widget>(pip), sim.widgetController.widgets)
        assertTrue(player.playWhenReady && pip.pipView!!.findViewById<View>(R.id.widget_pip_video_container)!!.visibility == View.VISIBLE)
        // The next step closes it and frees its player.
        idleUntil { "Tap where the pin goes." in shownTexts(root) }
        assertTrue("Tap where the pin goes." in shownTexts(root))
        assertFalse(sim.widgetController.widgets.any { it is PiPWidget })
        assertEquals(Player.STATE_IDLE, player.playbackState)
    } finally { ShadowChoreographer.setPaused(false); app.server.stop() }
}
