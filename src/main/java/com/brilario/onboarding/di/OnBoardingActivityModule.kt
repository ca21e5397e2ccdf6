package com.brilario.onboarding.di

import androidx.appcompat.app.AppCompatActivity

/**
 * The onboarding step activity that OnboardingComponent builds its OnBoardingNavigator around.
 */
class OnBoardingActivityModule(@JvmField val activity: AppCompatActivity)
