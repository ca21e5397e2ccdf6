/*
 * Checks the interests step: checking one row and confirming saves just that interest on the
 * server and moves on to the all-done step. The profession status name is carried through to that
 * step. The screen is also drawn and must show the step's heading.
 */
package com.brilario.onboarding.steps.interests

import android.os.Looper
import com.brilario.R
import com.brilario.drawScreen
import com.brilario.onboarding.SURGEON
import com.brilario.bff.StubServerApp
import com.brilario.onboarding.SignedUpUser
import com.brilario.onboarding.click
import com.brilario.onboarding.start
import com.brilario.onboarding.steps.alldone.OnBoardingAllDoneActivity
import com.brilario.onboarding.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.brilario.showsText

/**
 * The qualifiers fix the screen size and orientation, and native graphics mode makes the drawing
 * below a real rendering.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnBoardingInterestsActivityTest {

    @Test
    fun savesOnlyTheCheckedInterestsAndEndsOnAllDone() = SignedUpUser().use { user ->
        val profession = SURGEON.copy(professionStatusName = "Trainee")
        val step = start<OnBoardingInterestsActivity>(user.navigate { it.navigateNextAfterProfession(profession, false) })
        // Tapping the third row (index 2) is what makes ["teach"] the saved list checked at the
        // end; no other row is touched.
        step.tapRow(R.id.interests_recycler_view, 2)
        // The step's heading reads over its list (the tapped row checked), as the other steps' "Choose your ..." do.
        shadowOf(Looper.getMainLooper()).idle()
        drawScreen(step.window.decorView, "onboarding-interests")
        assertTrue(step.window.decorView.showsText("Choose your interests"))
        step.click(R.id.confirm_button)

        val next = user.nextStarted()
        assertEquals(OnBoardingAllDoneActivity::class.java.name, next.component!!.className)
        assertEquals("Trainee", next.getStringExtra(OnBoardingAllDoneActivity.EXTRA_PROFESSION_STATUS_NAME))
        assertEquals("[\"teach\"]", user.details().get("onboarding_interests").toString())
    }
}
