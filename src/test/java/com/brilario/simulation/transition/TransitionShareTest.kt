package com.brilario.simulation.transition

import android.content.Intent
import android.view.View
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

    @Test
    fun sharingACompletedPhaseOpensTheChooserWithItsLink() = try {
        // The intent SimulationPresenter.showTransition builds at the end of a learned phase.
        val model = TransitionDialogModel("Total Knee Arthroplasty", "https://example.com/p?procedure=proc-knee-1", 0, "Exposure",
            "phase-knee-1", TransitionMode.LEARN, TransitionType.PHASE, TransitionType.PHASE, false to "", false)
        val transition = Robolectric.buildActivity(TransitionActivity::class.java,
            Intent(app, TransitionActivity::class.java).putExtra("model", model)).setup().get()
        transition.findViewById<View>(R.id.completed_phase_share_button)!!.performClick()

        val chooser = shadowOf(transition).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Exposure of Total Knee Arthroplasty", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("I have completed Exposure of Total Knee Arthroplasty: https://example.com/p?procedure=proc-knee-1&phase_code=phase-knee-1" +
            "&~channel=In-App%20Android%20notification&~feature=Share%20Phase\n\n", send.getStringExtra(Intent.EXTRA_TEXT))
    } finally { app.server.stop() }
}
