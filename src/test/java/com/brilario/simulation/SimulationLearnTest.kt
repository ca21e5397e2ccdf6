package com.brilario.simulation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.blankControls
import com.brilario.drawScreen
import com.brilario.overlappingViews
import com.brilario.shownLeaves
import com.brilario.simulation.transition.TransitionActivity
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
import java.time.Duration

/** Learning a phase as a user sees it: NATIVE graphics draw the views and decode the steps' art for real. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SimulationLearnTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    /** Whether [v] shows in the picture of [root]: drawn with it and without it, the two pictures differ. */
    private fun seen(root: View, v: View): Boolean {
        fun picture() = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val with = picture()
        v.visibility = View.INVISIBLE
        val without = picture()
        v.visibility = View.VISIBLE
        return !with.sameAs(without)
    }

    private fun shownText(root: View, text: String) = shownLeaves(root).filterIsInstance<TextView>().single { it.text.toString() == text }

    @Test
    fun learningAPhaseShowsEachStepOverItsArtThenThePhaseEnd() { try {
        val sim = startSimulationFromOverview(app)
        val root = sim.window.decorView
        idleUntil { "Palpate the bony landmarks." in shownTexts(root) }
        assertTrue(shownTexts(root).toString(), shownTexts(root).containsAll(listOf("Palpate the bony landmarks.", "1/2", "APPROACH")))
        // The step's text draws over its art; the step counter and the phase's name are apart; each control shows a
        // word or an icon (but the art's own tap surface, which goes on to the next step).
        assertTrue(seen(root, shownText(root, "Palpate the bony landmarks.")))
        assertEquals(emptyList<String>(), overlappingViews(sim.binding.stepVisuals.navigationTimeline.root))
        assertEquals(listOf("image_view"), blankControls(root))
        // The main text's arrow (open or close it) and the header's icon by the step count show.
        assertTrue(listOf(R.id.simulation_widget_text_arrow, R.id.icon_view).all { root.findViewById<View>(it) in shownLeaves(root) })
        drawScreen(root, "simulation-step")

        // A swipe to the left goes on to the next step, with a landmark (its pin) and an anchored label (its text,
        // light on the label's dark fill).
        awaitCached(app, "art-step-102")
        swipeLeft(sim)
        idleUntil { "Draw the line over the patella." in shownTexts(root) && root.findViewById<View>(R.id.label_pin)!!.isShown }
        assertTrue(shownTexts(root).toString(), "Draw the line over the patella." in shownTexts(root))
        val label = shownText(root, "Upper pole")
        assertTrue(seen(root, root.findViewById(R.id.label_pin)!!) && seen(root, label))
        val fill = ColorUtils.compositeColors((label.background as ColorDrawable).color, Color.WHITE)
        val contrast = ColorUtils.calculateContrast(ColorUtils.compositeColors(label.currentTextColor, fill), fill)
        assertTrue("label text contrast $contrast", contrast >= 4.5)
        // The last step's text, faded out and removed, would still draw: Robolectric's runner of view animations ends
        // the fade with View.clearAnimation() alone, so the overlay keeps the text among its disappearing children (a
        // device's draw ends the fade and drops it).
        sim.binding.stepVisuals.overlay.clearDisappearingChildren()
        drawScreen(root, "simulation-step-labels")

        // The phase's end: what was completed, share, the rating and the next phase, each apart and with its words.
        swipeLeft(sim)
        val transition = Robolectric.buildActivity(TransitionActivity::class.java, startedForResult(sim, TransitionActivity::class.java)).setup().get()
        val end = transition.window.decorView
        assertTrue(shownTexts(end).toString(), shownTexts(end).containsAll(listOf("You have completed Approach", "Share", "Rate this phase", "Learn phase 2", "Back to procedure")))
        assertEquals(emptyList<String>(), overlappingViews(end))
        assertEquals(emptyList<String>(), blankControls(end))
        drawScreen(end, "phase-transition")
        // Thumbs down thanks and asks why: the learn chips, each with its word, under the thumb.
        transition.findViewById<View>(R.id.thumbs_down_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // laid out again
        assertTrue(shownTexts(end).toString(), shownTexts(end).containsAll(listOf("Thanks. What could we do better?", "Too simple", "Boring", "Other")))
        assertEquals(emptyList<String>(), overlappingViews(end))
        assertEquals(emptyList<String>(), blankControls(end))
        drawScreen(end, "phase-transition-thumbs-down")
    } finally { app.server.stop() } }
}
