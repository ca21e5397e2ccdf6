/*
 * Checks the profession step: the list is loaded from the server, and choosing the first row and
 * confirming opens the status step. The parcelable handed on must be the surgeon profession.
 */
package com.brilario.onboarding.steps.profession

import com.brilario.R
import com.brilario.onboarding.OnBoardingNavigator
import com.brilario.onboarding.SURGEON
import com.brilario.bff.StubServerApp
import com.brilario.onboarding.SignedUpUser
import com.brilario.onboarding.click
import com.brilario.onboarding.start
import com.brilario.onboarding.steps.professionstatus.OnBoardingProfessionStatusActivity
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import com.brilario.onboarding.tapRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class OnBoardingProfessionActivityTest {

    @Test
    fun listsTheServersProfessionsAndTakesTheChosenOneToItsStatusStep() = SignedUpUser().use { user ->
        val step = start<OnBoardingProfessionActivity>(user.navigate { it.navigateToProfession(false) })
        // Row 0 is expected to be the surgeon, as the checks against SURGEON below require.
        step.tapRow(R.id.onboarding_profession_recyclerview, 0)
        step.click(R.id.onboarding_confirm_profession_button)

        val next = user.nextStarted()
        assertEquals(OnBoardingProfessionStatusActivity::class.java.name, next.component!!.className)
        // Uses the untyped getParcelableExtra, deprecated on newer APIs, hence the suppression.
        @Suppress("DEPRECATION")
        val chosen = next.getParcelableExtra<OnBoardingProfessionViewModel>(OnBoardingNavigator.EXTRA_PROFESSION)!!
        assertEquals(SURGEON.professionUuid, chosen.professionUuid)
        assertEquals(SURGEON.professionStatusLabel, chosen.professionStatusLabel)
    }
}
