package com.brilario.simulation.ui.widgets

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.simulation.SimulationActivity
import com.brilario.simulation.awaitCached
import com.brilario.simulation.learnIntoSecondPhase
import com.brilario.simulation.shownTexts
import com.brilario.simulation.startSimulationFromOverview
import com.brilario.simulation.swipeLeft
import com.brilario.simulation.transition.TransitionActivity
import com.brilario.simulation.ui.widgets.gallery.GalleryCarouselActivity
import com.brilario.simulation.ui.widgets.label.InteractiveLabel
import com.brilario.simulation.ui.widgets.tap.tap.TapWidget
import com.brilario.simulation.ui.widgets.tap.tapandhold.ArcProgressView
import com.brilario.simulation.ui.widgets.tap.tapandhold.HoldWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class StepWidgetsTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    private fun touch(v: View, action: Int, x: Float = 1f, y: Float = 1f) =
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))

    /** Presses [circle], moves [dx] to the right, lets a few frames pass and ends with [last] there. */
    private fun drag(v: View, circle: View, dx: Float, last: Int) {
        val r = Rect().also { circle.getGlobalVisibleRect(it) }
        touch(v, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY())
        touch(v, MotionEvent.ACTION_MOVE, r.exactCenterX() + dx, r.exactCenterY())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        touch(v, last, r.exactCenterX() + dx, r.exactCenterY())
    }

    private fun shows(sim: SimulationActivity, text: String) = idleUntil { text in shownTexts(sim.window.decorView) }.let { text in shownTexts(sim.window.decorView) }

    /** From the step before the widget steps, a swipe and a tap on the pin's target to the hold step; the hold's view, placed. */
    private fun tapOnToTheHold(sim: SimulationActivity): View {
        swipeLeft(sim)
        assertTrue(shows(sim, "Tap where the pin goes."))
        val tap = sim.widgetController.widgets.filterIsInstance<TapWidget>().single().contentView!!
        idleUntil { tap.x != 0f } // placed on its target, with its touch listener
        touch(tap, MotionEvent.ACTION_DOWN); touch(tap, MotionEvent.ACTION_UP)
        assertTrue(shows(sim, "Hold the saw trigger."))
        val hold = sim.widgetController.widgets.filterIsInstance<HoldWidget>().single().contentView!!
        idleUntil { hold.x != 0f }
        return hold
    }

    @Test
    fun aHoldTheSystemCancelsBeforeTheRingFillsDoesNotPassTheStep() = try {
        val sim = startSimulationFromOverview(app)
        learnIntoSecondPhase(app, sim)
        ShadowChoreographer.setPaused(true) // frames only as the clock moves: the widgets' hint animations loop forever
        val hold = tapOnToTheHold(sim)
        // The ring opens and its arc starts to fill from 0; then a parent takes the gesture over (ACTION_CANCEL).
        val arc = hold.findViewById<ArcProgressView>(R.id.sim_arc)!!
        touch(hold, MotionEvent.ACTION_DOWN)
        idleUntil { arc.sweep < 270f }
        assertTrue(arc.sweep < 270f)
        touch(hold, MotionEvent.ACTION_CANCEL)
        // As long as a held ring takes to show the next step: the step stays, as no finger held it through.
        idleUntil { "Drag the saw across the tibia." in shownTexts(sim.window.decorView) }
        assertTrue("Hold the saw trigger." in shownTexts(sim.window.decorView))
        assertTrue("Drag the saw across the tibia." !in shownTexts(sim.window.decorView))
    } finally { ShadowChoreographer.setPaused(false); app.server.stop() }

    @Test
    fun eachWidgetStepAdvancesOnceTheUserDoesItsAction() = try {
        // The widget steps are in the second phase: learn the first one through and go on to it.
        val sim = startSimulationFromOverview(app)
        shows(sim, "Palpate the bony landmarks."); awaitCached(app, "art-step-102"); swipeLeft(sim)
        // A landmark label (no text anchor) shows its pin, which opens the label's information card.
        assertTrue(shows(sim, "Draw the line over the patella."))
        idleUntil { sim.window.decorView.findViewById<View>(R.id.label_pin)?.isShown == true }
        sim.window.decorView.findViewById<View>(R.id.label_pin)!!.performClick()
        assertEquals(8, shadowOf(sim).nextStartedActivity!!.getIntExtra("INFO_CARD_ID", -1))
        swipeLeft(sim)
        var started: android.content.Intent? = null
        idleUntil { shadowOf(sim).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == TransitionActivity::class.java.name }?.also { started = it } != null }
        val transition = Robolectric.buildActivity(TransitionActivity::class.java, started).setup().get()
        transition.findViewById<View>(R.id.first_button)!!.performClick()
        shadowOf(sim).receiveResult(started, shadowOf(transition).resultCode, shadowOf(transition).resultIntent)
        assertTrue(shows(sim, "Set the cutting guide."))
        ShadowChoreographer.setPaused(true) // frames only as the clock moves: the widgets' hint animations loop forever
        // A tap on the target, a hold until the ring fills, a drag from A to B; the last step goes on by itself.
        val hold = tapOnToTheHold(sim)
        touch(hold, MotionEvent.ACTION_DOWN)
        assertTrue(shows(sim, "Drag the saw across the tibia."))
        val root = sim.window.decorView
        val dx = 0.4f * sim.widgetController.screenSize.x
        idleUntil { root.findViewById<View>(R.id.sim_dragger_b)!!.x != 0f } // B placed, A's drag listener set
        drag(root.findViewById(R.id.sim_dragger_a_layout)!!, root.findViewById(R.id.sim_dragger_a_circle)!!, dx, MotionEvent.ACTION_MOVE)
        // The directional dragger: its circle dragged the set distance in the set direction (right).
        assertTrue(shows(sim, "Push the guide to the right."))
        val circle = root.findViewById<View>(R.id.sim_dragger_directional_circle)!!
        idleUntil { circle.getGlobalVisibleRect(Rect()) }
        drag(root.findViewById(R.id.sim_dragger_directional)!!, circle, dx, MotionEvent.ACTION_UP)
        assertTrue(shows(sim, "Wait while the bone settles."))
        assertTrue(shows(sim, "Check the cut surface."))
        // A tap on a gallery picture opens the full-screen gallery on it.
        idleUntil { root.findViewById<View>(R.id.simulation_widget_gallery_image) != null }
        val picture = root.findViewById<View>(R.id.simulation_widget_gallery_image)!!
        touch(picture, MotionEvent.ACTION_DOWN); touch(picture, MotionEvent.ACTION_UP)
        val full = shadowOf(sim).nextStartedActivity!!
        assertEquals(GalleryCarouselActivity::class.java.name, full.component!!.className)
        val pager = Robolectric.buildActivity(GalleryCarouselActivity::class.java, full).setup().get().viewPager!!
        assertEquals(0 to 1, pager.currentItem to pager.adapter!!.count)
    } finally { ShadowChoreographer.setPaused(false); app.server.stop() }

    @Test
    fun aDragLeftUndoneStopsPulsingOnceTheUserSwipesPastIt() = try {
        val sim = startSimulationFromOverview(app)
        learnIntoSecondPhase(app, sim)
        ShadowChoreographer.setPaused(true)
        val hold = tapOnToTheHold(sim)
        touch(hold, MotionEvent.ACTION_DOWN)
        assertTrue(shows(sim, "Drag the saw across the tibia."))
        val root = sim.window.decorView
        idleUntil { root.findViewById<View>(R.id.sim_dragger_b)!!.x != 0f }
        val circle = root.findViewById<View>(R.id.sim_dragger_a_circle)!!
        // The step is left undone: its widget is dismissed, and its circle's pulse stops where it stood.
        swipeLeft(sim)
        val heights = List(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); circle.layoutParams.height }
        assertEquals(heights.take(1), heights.distinct())
    } finally { ShadowChoreographer.setPaused(false); app.server.stop() }

    @Test
    fun aTapBesideALandmarksPinOpensItsInformationCardOnce() = try {
        val sim = startSimulationFromOverview(app)
        shows(sim, "Palpate the bony landmarks."); awaitCached(app, "art-step-102"); swipeLeft(sim)
        assertTrue(shows(sim, "Draw the line over the patella."))
        idleUntil { sim.window.decorView.findViewById<View>(R.id.label_pin)?.isShown == true }
        // A landmark's whole container opens its card: one tap (press and lift) away from the pin opens it once.
        val label = sim.widgetController.widgets.filterIsInstance<InteractiveLabel>().single().container
        touch(label, MotionEvent.ACTION_DOWN); touch(label, MotionEvent.ACTION_UP)
        assertEquals(8, shadowOf(sim).nextStartedActivity!!.getIntExtra("INFO_CARD_ID", -1))
        assertNull(shadowOf(sim).nextStartedActivity)
    } finally { app.server.stop() }
}
