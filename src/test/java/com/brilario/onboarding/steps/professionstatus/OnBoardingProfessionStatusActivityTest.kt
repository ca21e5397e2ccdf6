/*
 * Checks the profession-status step for the surgeon: choosing the second row and confirming opens
 * the specialty step. Trainee is saved as the status and the surgeon's uuid as the profession on
 * the server.
 */
package com.brilario.onboarding.steps.professionstatus

import com.brilario.R
import com.brilario.onboarding.SURGEON
import com.brilario.bff.StubServerApp
import com.brilario.onboarding.SignedUpUser
import com.brilario.onboarding.click
import com.brilario.onboarding.start
import com.brilario.onboarding.tapRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class OnBoardingProfessionStatusActivityTest {

    @Test
    fun listsTheProfessionsStatusesAndSavesTheChosenOne() = SignedUpUser().use { user ->
        val step = start<OnBoardingProfessionStatusActivity>(user.navigate { it.navigateToProfessionStatus(SURGEON, false) })
        // Index 1 is the row whose label is expected to be Trainee in the saved profile below.
        step.tapRow(R.id.onboarding_profession_status_recyclerview, 1)
        step.click(R.id.onboarding_profession_status_confirm_button)

        val next = user.nextStarted()
        assertEquals("com.brilario.onboarding.steps.specialty.OnBoardingSpecialtyActivity", next.component!!.className)
        // Read from the server after the step has moved on, so it shows what the step actually
        // saved.
        val saved = user.details()
        assertEquals("Trainee", saved.getAsJsonObject("profession_status").get("label").asString)
        assertEquals(SURGEON.professionUuid, saved.getAsJsonObject("profession").get("uuid").asString)
    }
}
