/*
 * Opens the phase-end screen on its own, with a hand-built model for a learned phase, and checks
 * its rating and share buttons without a running simulation. The model's names feed the share
 * text: the phase and procedure names make the subject, and the link gets the phase code appended.
 * Each test builds a fresh activity through open, so a click in one test never carries into
 * another.
 */
package com.brilario.simulation.transition

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.brilario.R
import com.brilario.bff.StubServerApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class TransitionShareTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    /** Opens the phase end with the intent SimulationPresenter.showTransition builds at the end of a learned phase. */
    private fun open(): TransitionActivity {
        // The positions borne out by the share test are procedure name, link, phase name and phase
        // code. The LEARN mode is what the thumbs-down test relies on to get the learn chips.
        val model = TransitionDialogModel("Total Knee Arthroplasty", "https://example.com/p?procedure=proc-knee-1", 0, "Exposure",
            "phase-knee-1", TransitionMode.LEARN, TransitionType.PHASE, TransitionType.PHASE, false to "", false)
        return Robolectric.buildActivity(TransitionActivity::class.java,
            Intent(app, TransitionActivity::class.java).putExtra("model", model)).setup().get()
    }

    @Test
    fun thumbsDownThanksAndAsksWhyWithTheLearnChips() = try {
        val transition = open()
        transition.findViewById<View>(R.id.thumbs_down_button)!!.performClick()
        // Picking one thumb hides the other one.
        assertEquals(View.GONE, transition.findViewById<View>(R.id.thumbs_up_button)!!.visibility)
        val thanks = transition.findViewById<TextView>(R.id.thanks_thumb_message)!!
        assertEquals(View.VISIBLE, thanks.visibility)
        // The message is compared against the string resource, so rewording the resource does not
        // break the test.
        assertEquals(transition.getString(R.string.phase_rating_thumbs_down_message), thanks.text.toString())
        // The phase was learned, so the learn chips ask why, not the test chips.
        assertEquals(View.VISIBLE, transition.findViewById<View>(R.id.negative_chips_phase_group)!!.visibility)
        // Only one chip group shows at a time, chosen by the model's mode.
        assertEquals(View.GONE, transition.findViewById<View>(R.id.negative_chips_test_group)!!.visibility)
    } finally { app.server.stop() }

    @Test
    fun thumbsUpThanks() = try {
        val transition = open()
        transition.findViewById<View>(R.id.thumbs_up_button)!!.performClick()
        assertEquals(View.GONE, transition.findViewById<View>(R.id.thumbs_down_button)!!.visibility)
        assertEquals(transition.getString(R.string.phase_rating_thumbs_up_message), transition.findViewById<TextView>(R.id.thanks_thumb_message)!!.text.toString())
    } finally { app.server.stop() }

    @Test
    fun sharingACompletedPhaseOpensTheChooserWithItsLink() = try {
        val transition = open()
        transition.findViewById<View>(R.id.completed_phase_share_button)!!.performClick()

        // nextStartedActivity takes the chooser off Robolectric's queue; the actual send intent
        // sits inside it under EXTRA_INTENT.
        val chooser = shadowOf(transition).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The subject is built as the phase name, then "of", then the procedure name.
        assertEquals("Exposure of Total Knee Arthroplasty", send.getStringExtra(Intent.EXTRA_SUBJECT))
        // The text is the model's link with phase_code and two ~-prefixed parameters appended,
        // spaces encoded as %20, and it ends in two newlines.
        assertEquals("I have completed Exposure of Total Knee Arthroplasty: https://example.com/p?procedure=proc-knee-1&phase_code=phase-knee-1" +
            "&~channel=In-App%20Android%20notification&~feature=Share%20Phase\n\n", send.getStringExtra(Intent.EXTRA_TEXT))
    } finally { app.server.stop() }
}
