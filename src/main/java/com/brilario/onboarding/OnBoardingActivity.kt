package com.brilario.onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brilario.MainApplication
import com.brilario.navigation.AppNavigator

/**
 * Entry to onboarding after sign-up or login: it has no screen of its own. A stored user whose
 * profile is complete goes home (My Surgeries), as NavigateToNextStepUseCase sends one; anyone else
 * gets the first step (the name). It closes either way, so back does not return here.
 */
class OnBoardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val users = (application as MainApplication).appComponent.getUserRepository()
        if (users.getCachedUser()?.isProfileComplete() == true) {
            AppNavigator(this, users).openHomeOrMySurgeries()
        } else {
            OnBoardingNavigator(this).navigateToName(true)
        }
    }
}
