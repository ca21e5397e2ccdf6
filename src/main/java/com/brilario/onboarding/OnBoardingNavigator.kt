package com.brilario.onboarding

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.brilario.onboarding.steps.interests.OnBoardingInterestsActivity
import com.brilario.onboarding.steps.name.OnBoardingNameActivity
import com.brilario.onboarding.steps.profession.OnBoardingProfessionActivity
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import com.brilario.onboarding.steps.professionstatus.OnBoardingProfessionStatusActivity
import com.brilario.onboarding.steps.specialty.OnBoardingSpecialtyActivity
import com.brilario.onboarding.steps.subspecialty.OnBoardingSubSpecialtyActivity

/**
 * Opens the onboarding steps from [activity]. Every step after the profession gets the profession
 * chosen so far in the EXTRA_PROFESSION extra. A step already on the back stack is brought back
 * (CLEAR_TOP) rather than opened twice; finishCurrent also closes the step that navigates away.
 */
class OnBoardingNavigator(val activity: AppCompatActivity) {

    fun navigateToName(finishCurrent: Boolean) =
        open(OnBoardingNameActivity::class.java, null, finishCurrent)

    fun navigateToProfession(finishCurrent: Boolean) =
        open(OnBoardingProfessionActivity::class.java, null, finishCurrent)

    fun navigateToProfessionStatus(profession: OnBoardingProfessionViewModel, finishCurrent: Boolean) =
        open(OnBoardingProfessionStatusActivity::class.java, profession, finishCurrent)

    fun navigateToSpecialty(profession: OnBoardingProfessionViewModel, finishCurrent: Boolean) =
        open(OnBoardingSpecialtyActivity::class.java, profession, finishCurrent)

    fun navigateToSubSpecialty(profession: OnBoardingProfessionViewModel, finishCurrent: Boolean) =
        open(OnBoardingSubSpecialtyActivity::class.java, profession, finishCurrent)

    /**
     * The step after the saved profession, specialty and sub-specialties: the interests.
     */
    fun navigateNextAfterProfession(profession: OnBoardingProfessionViewModel, finishCurrent: Boolean) =
        open(OnBoardingInterestsActivity::class.java, profession, finishCurrent)

    private fun open(step: Class<*>, profession: OnBoardingProfessionViewModel?, finishCurrent: Boolean) {
        val intent = Intent(activity, step).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (profession != null) {
            intent.putExtra(EXTRA_PROFESSION, profession)
        }
        activity.startActivity(intent)
        if (finishCurrent) {
            activity.finish()
        }
    }

    companion object {
        const val EXTRA_PROFESSION = "EXTRA_PROFESSION"
    }
}
