/*
 * Drives the specialty onboarding step in Robolectric for a signed-up user. It opens the step
 * through the user's navigator, picks a row in the specialty list and confirms. It then checks
 * that the interests step is started next. Last, it checks that the user details saved on the
 * server hold the chosen specialty and the profession status.
 */
package com.brilario.onboarding.steps.specialty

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
class OnBoardingSpecialtyActivityTest {

    @Test
    fun savesASpecialtyWithoutSubSpecialtiesAndGoesOnToInterests() = SignedUpUser().use { user ->
        val profession = SURGEON.copy(professionStatusUuid = "65fad169-8b48-42ba-bd72-69b6d70305ce")
        val step = start<Activity>(user.navigate { it.navigateToSpecialty(profession, false) })
        // Row indexes start at zero, so 1 taps the second specialty. The label asserted below is
        // that row's.
        step.tapRow(R.id.onboarding_specialty_recyclerview, 1)
        step.click(R.id.onboarding_confirm_specialty_button)

        assertEquals(OnBoardingInterestsActivity::class.java.name, user.nextStarted().component!!.className)
        val saved = user.details()
        assertEquals("General surgery", saved.getAsJsonArray("specialties")[0].asJsonObject.get("label").asString)
        assertEquals("Consultant", saved.getAsJsonObject("profession_status").get("label").asString)
    }
}
