/*
 * Creates a new ProfilePresenter on each get call from four providers: the user repository,
 * scheduler provider, view model mapper and navigator. The constructor only stores the providers
 * and fetches nothing.
 */
package com.brilario.profile;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.user.UserRepository;
import com.brilario.profile.model.mapper.ProfileViewModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<ProfileViewModelMapper> profileViewModelMapperProvider;

  private final Provider<ProfileNavigator> profileNavigatorProvider;

  public ProfilePresenter_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<ProfileViewModelMapper> profileViewModelMapperProvider,
      Provider<ProfileNavigator> profileNavigatorProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.profileViewModelMapperProvider = profileViewModelMapperProvider;
    this.profileNavigatorProvider = profileNavigatorProvider;
  }

  @Override
  public final ProfilePresenter get() {
    // Each dependency is fetched at call time, so the providers decide whether a shared or a fresh
    // object is passed. The argument order must match the ProfilePresenter constructor.
    return new ProfilePresenter(
        userRepositoryProvider.get(),
        schedulerProvider.get(),
        profileViewModelMapperProvider.get(),
        profileNavigatorProvider.get());
  }
}
