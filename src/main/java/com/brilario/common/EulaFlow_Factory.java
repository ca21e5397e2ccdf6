/*
 * Dagger Factory that creates a new EulaFlow for the AppCompatActivity its Provider returns;
 * instances come only from create(), since the constructor is private.
 */
package com.brilario.common;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EulaFlow_Factory implements Factory<EulaFlow> {
  private final Provider<AppCompatActivity> activityProvider;

  private EulaFlow_Factory(Provider<AppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public EulaFlow get() {
    return new EulaFlow(activityProvider.get());
  }

  public static EulaFlow_Factory create(Provider<AppCompatActivity> activityProvider) {
    return new EulaFlow_Factory(activityProvider);
  }
}
