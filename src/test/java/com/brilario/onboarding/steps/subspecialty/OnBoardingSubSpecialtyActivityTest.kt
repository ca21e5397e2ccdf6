/*
 * Drives the sub-specialty onboarding step for a signed-up user whose profession fixture carries a
 * specialty uuid. It opens the step through the navigator, taps a sub-specialty row and confirms.
 * It then checks that the interests step starts next. Last, it checks that the saved details hold
 * both the specialty and the chosen sub-specialty.
 */
package com.brilario.onboarding.steps.subspecialty

import android.app.Activity
import com.brilario.R
import com.brilario.onboarding.SURGEON
import com.brilario.bff.StubServerApp
import com.brilario.onboarding.SignedUpUser
import com.brilario.onboarding.click
import com.brilario.onboarding.start
import com.brilario.onboarding.steps.interests.OnBoardingInterestsActivity
import com.brilario.onboarding.tapRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class OnBoardingSubSpecialtyActivityTest {

    @Test
    fun savesTheChosenSubSpecialtiesWithTheirSpecialty() = SignedUpUser().use { user ->
        val orthopaedics = SURGEON.copy(userSpecialtyUuid = "6f864bb5-e37b-411b-ad9c-841b8f956732")
        val step = start<Activity>(user.navigate { it.navigateToSubSpecialty(orthopaedics, false) })
        // Row indexes start at zero, so this taps the second sub-specialty, whose label is
        // asserted below.
        step.tapRow(R.id.onboarding_subspecialty_recyclerview, 1)
        step.click(R.id.onboarding_confirm_subspecialty_button)

        // `component!!` fails the test with a null-pointer error if the next started intent names
        // no explicit component.
        assertEquals(OnBoardingInterestsActivity::class.java.name, user.nextStarted().component!!.className)
        val saved = user.details()
        assertEquals("Orthopaedics", saved.getAsJsonArray("specialties")[0].asJsonObject.get("label").asString)
        assertEquals("Spine", saved.getAsJsonArray("sub_specialties")[0].asJsonObject.get("label").asString)
    }
}
