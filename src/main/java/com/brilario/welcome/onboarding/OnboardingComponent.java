/*
 * Declares the injection of dependencies into an OnboardingActivity.
 */
package com.brilario.welcome.onboarding;

public interface OnboardingComponent {
  void inject(OnboardingActivity target);
}
