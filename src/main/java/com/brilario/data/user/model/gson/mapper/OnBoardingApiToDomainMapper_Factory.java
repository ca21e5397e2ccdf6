/*
 * Creates OnBoardingApiToDomainMapper instances. get resolves the icon mapper provider on each
 * call, so every returned mapper receives whatever instance that provider yields at that moment.
 * create is the only way to build the factory and returns a new one on each call.
 */
package com.brilario.data.user.model.gson.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnBoardingApiToDomainMapper_Factory implements Factory<OnBoardingApiToDomainMapper> {
  private final Provider<OnBoardingIconApiToDomainMapper> onBoardingIconApiToDomainMapperProvider;

  private OnBoardingApiToDomainMapper_Factory(
      Provider<OnBoardingIconApiToDomainMapper> onBoardingIconApiToDomainMapperProvider) {
    this.onBoardingIconApiToDomainMapperProvider = onBoardingIconApiToDomainMapperProvider;
  }

  @Override
  public OnBoardingApiToDomainMapper get() {
    return new OnBoardingApiToDomainMapper(onBoardingIconApiToDomainMapperProvider.get());
  }

  public static OnBoardingApiToDomainMapper_Factory create(
      Provider<OnBoardingIconApiToDomainMapper> onBoardingIconApiToDomainMapperProvider) {
    return new OnBoardingApiToDomainMapper_Factory(onBoardingIconApiToDomainMapperProvider);
  }
}
