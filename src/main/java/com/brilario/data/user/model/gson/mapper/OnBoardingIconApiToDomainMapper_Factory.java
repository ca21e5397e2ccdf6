/*
 * Returns a new OnBoardingIconApiToDomainMapper from each get. The factory holds no state, so
 * create always returns the single shared INSTANCE.
 */
package com.brilario.data.user.model.gson.mapper;

import dagger.internal.Factory;

public final class OnBoardingIconApiToDomainMapper_Factory implements Factory<OnBoardingIconApiToDomainMapper> {
  private static final OnBoardingIconApiToDomainMapper_Factory INSTANCE = new OnBoardingIconApiToDomainMapper_Factory();

  @Override
  public OnBoardingIconApiToDomainMapper get() {
    return new OnBoardingIconApiToDomainMapper();
  }

  public static OnBoardingIconApiToDomainMapper_Factory create() {
    return INSTANCE;
  }
}
