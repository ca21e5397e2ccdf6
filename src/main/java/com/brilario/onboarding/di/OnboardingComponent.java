/*
 * Builds the onboarding navigator from the activity held in the module: build reads that activity,
 * throws Dagger's null-from-provides NullPointerException if it is null, and wraps it in a new
 * OnBoardingNavigator on each call.
 */
package com.brilario.onboarding.di;

import androidx.appcompat.app.AppCompatActivity;

import com.brilario.data.dagger.AppComponent;
import com.brilario.onboarding.OnBoardingNavigator;

public final class OnboardingComponent {
    public final OnBoardingActivityModule appComponent;
    public final AppComponent dependencies;

    public OnboardingComponent(OnBoardingActivityModule activityModule, AppComponent dependencies) {
        this.appComponent = activityModule;
        this.dependencies = dependencies;
    }


    public final OnBoardingNavigator build() {
        AppCompatActivity activity = appComponent.activity;
        dagger.internal.Preconditions.checkNotNullFromProvides(activity);
        return new OnBoardingNavigator(activity);
    }

}
