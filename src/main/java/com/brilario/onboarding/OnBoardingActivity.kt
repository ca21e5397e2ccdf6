package com.brilario.onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Entry to onboarding after sign-up: it has no screen of its own, opens the first step (the name)
 * and closes, so back from the steps does not return here.
 */
class OnBoardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OnBoardingNavigator(this).navigateToName(true)
    }
}
