/*
 * Builds a new SelectHospitalPresenter on each get(), reading all three constructor arguments from
 * their providers at that moment; it keeps no instance itself, so any sharing must come from a
 * wrapper.
 */
package com.brilario.profile.hospitals;

import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.data.hospitals.HospitalsRepository;
import com.brilario.data.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectHospitalPresenter_Factory implements Factory<SelectHospitalPresenter> {
  private final Provider<HospitalsRepository> hospitalsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Uses a wildcard so that a provider of any SchedulerProvider subtype can be passed in.
   */
  private final Provider<? extends SchedulerProvider> schedulerProvider;

  public SelectHospitalPresenter_Factory(
      Provider<HospitalsRepository> hospitalsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<? extends SchedulerProvider> schedulerProvider) {
    this.hospitalsRepositoryProvider = hospitalsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SelectHospitalPresenter get() {
    // Argument order follows the presenter constructor: hospitals repository, user repository,
    // scheduler.
    return new SelectHospitalPresenter(
        hospitalsRepositoryProvider.get(),
        userRepositoryProvider.get(),
        schedulerProvider.get());
  }
}
