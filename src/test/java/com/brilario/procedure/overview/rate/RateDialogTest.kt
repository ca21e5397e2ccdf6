/*
 * Checks the rating prompt on the procedure overview. With the preferences set to five learning
 * sessions and an install date of zero, returning to the overview with an activity result must
 * show the vertical dialog. Its positive action must then open the store page and record the
 * first-rated state.
 */
package com.brilario.procedure.overview.rate

import android.app.Activity
import androidx.startup.InitializationProvider
import com.brilario.analytics.preferences.PreferenceStore
import com.brilario.analytics.preferences.RatingSchedule
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.core.dialog.VerticalDialogFragment
import com.brilario.procedure.overview.openKneeOverview
import org.junit.After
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
class RateDialogTest {
    private val app = RuntimeEnvironment.getApplication().also {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
    } as StubServerApp

    @After
    fun stop() = app.server.stop()

    @Test
    fun afterFiveLearnedPhasesTheOverviewAsksForARatingAndRatingOpensTheStore() {
        // Five learning sessions, installed long ago, never asked.
        PreferenceStore(app).prefs.edit().putInt("learn_count", 5).putLong("install_date", 0L).commit()
        // The preferences above were written with commit, which is synchronous, so they are stored
        // before the overview opens and reads them.
        val overview = openKneeOverview(app)

        // Coming back to the overview from a screen it started.
        shadowOf(overview).callOnActivityResult(1, Activity.RESULT_OK, null)
        // The dialog is added with its class name as its tag. The lambda looks it up again on each
        // call, so it returns null until the dialog has been added.
        val dialog = { overview.supportFragmentManager.findFragmentByTag(VerticalDialogFragment::class.java.name) as VerticalDialogFragment? }
        idleUntil { dialog() != null }
        dialog()!!.onPositiveClick()

        assertEquals("market://details?id=com.example.app", shadowOf(overview).nextStartedActivity.dataString)
        assertEquals(RatingSchedule.RateState.FIRST_RATED, PreferenceStore(app).rateState)
    }
}
