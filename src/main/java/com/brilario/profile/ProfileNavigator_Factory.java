/*
 * Builds a new ProfileNavigator on every get call, passing the activity the provider supplies at
 * that moment.
 */
package com.brilario.profile;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileNavigator_Factory implements Factory<ProfileNavigator> {
  private final Provider<AppCompatActivity> activityProvider;

  public ProfileNavigator_Factory(Provider<AppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public final ProfileNavigator get() {
    return new ProfileNavigator(activityProvider.get());
  }
}
