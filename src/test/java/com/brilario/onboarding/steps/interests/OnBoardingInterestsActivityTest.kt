package com.brilario.onboarding.steps.interests

import com.brilario.R
import com.brilario.onboarding.SURGEON
import com.brilario.onboarding.OnboardingTestApp
import com.brilario.onboarding.SignedUpUser
import com.brilario.onboarding.click
import com.brilario.onboarding.start
import com.brilario.onboarding.steps.alldone.OnBoardingAllDoneActivity
import com.brilario.onboarding.tapRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = OnboardingTestApp::class)
class OnBoardingInterestsActivityTest {

    @Test
    fun savesOnlyTheCheckedInterestsAndEndsOnAllDone() = SignedUpUser().use { user ->
        val profession = SURGEON.copy(professionStatusName = "Trainee")
        val step = start<OnBoardingInterestsActivity>(user.navigate { it.navigateNextAfterProfession(profession, false) })
        step.tapRow(R.id.interests_recycler_view, 2)
        step.click(R.id.confirm_button)

        val next = user.nextStarted()
        assertEquals(OnBoardingAllDoneActivity::class.java.name, next.component!!.className)
        assertEquals("Trainee", next.getStringExtra(OnBoardingAllDoneActivity.EXTRA_PROFESSION_STATUS_NAME))
        assertEquals("[\"teach\"]", user.details().get("onboarding_interests").toString())
    }
}
