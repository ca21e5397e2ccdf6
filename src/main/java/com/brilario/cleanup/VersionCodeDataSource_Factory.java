/*
 * Dagger Factory that builds a new VersionCodeDataSource around the VersionCodeSharedPrefsManager
 * taken from its Provider on every get(); unlike the module factories it holds no module and does
 * no null check.
 */
package com.brilario.cleanup;

import com.brilario.data.sharedpreferences.VersionCodeSharedPrefsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionCodeDataSource_Factory implements Factory<VersionCodeDataSource> {
  private final Provider<VersionCodeSharedPrefsManager>
      versionCodeSharedPrefsManagerProvider;

  public VersionCodeDataSource_Factory(
      Provider<VersionCodeSharedPrefsManager> versionCodeSharedPrefsManagerProvider) {
    this.versionCodeSharedPrefsManagerProvider = versionCodeSharedPrefsManagerProvider;
  }

  @Override
  public VersionCodeDataSource get() {
    return new VersionCodeDataSource(versionCodeSharedPrefsManagerProvider.get());
  }
}
