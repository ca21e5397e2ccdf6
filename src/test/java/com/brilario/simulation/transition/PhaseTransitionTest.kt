/*
 * Learns the knee's first phase by swiping past both its steps, then checks the end-of-phase
 * screen that the simulation starts for a result. That screen must name the finished phase, and
 * its first button must lead into the second phase. The transition activity is built by hand from
 * the captured intent. Its result is fed back through receiveResult, because Robolectric neither
 * runs a started activity nor delivers its result on its own.
 */
package com.brilario.simulation.transition

import android.widget.Button
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.simulation.awaitCached
import com.brilario.simulation.shownTexts
import com.brilario.simulation.startSimulationFromOverview
import com.brilario.simulation.swipeLeft
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class PhaseTransitionTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    @Test
    fun theEndOfALearnedPhaseOffersTheNextPhaseAndGoesOnToIt() = try {
        val sim = startSimulationFromOverview(app)
        val root = sim.window.decorView
        for ((text, art) in listOf("Palpate the bony landmarks." to "art-step-102", "Draw the line over the patella." to "art-step-102")) {
            idleUntil { text in shownTexts(root) }
            awaitCached(app, art)
            swipeLeft(sim)
        }
        var started: android.content.Intent? = null
        // Each poll takes the next started-for-result intent off the queue. An intent for any
        // other class is dropped, and the first one naming TransitionActivity is kept in started.
        idleUntil { shadowOf(sim).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == TransitionActivity::class.java.name }?.also { started = it } != null }
        assertEquals(TransitionActivity::class.java.name, started!!.component!!.className)
        // The end of the first phase names that phase.
        assertEquals("Approach", started!!.getParcelableExtra("model", TransitionDialogModel::class.java)!!.currentPhaseName)

        // The phase end offers learning the next phase; choosing it hands the choice back to the simulation.
        val transition = Robolectric.buildActivity(TransitionActivity::class.java, started).setup().get()
        transition.findViewById<Button>(R.id.first_button)!!.performClick()
        // The click must both set a result and finish the activity; otherwise there would be
        // nothing to hand back below.
        assertTrue(transition.isFinishing)
        // Hands the transition's code and intent back as the reply to the same intent, and it is
        // this reply that moves the simulation into the next phase.
        shadowOf(sim).receiveResult(started, shadowOf(transition).resultCode, shadowOf(transition).resultIntent)
        idleUntil { "Set the cutting guide." in shownTexts(root) }
        assertTrue(shownTexts(root).toString(), "Set the cutting guide." in shownTexts(root))
    } finally { app.server.stop() }
}
