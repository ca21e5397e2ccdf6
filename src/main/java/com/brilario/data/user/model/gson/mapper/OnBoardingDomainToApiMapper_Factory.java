/*
 * Returns a new OnBoardingDomainToApiMapper from each get. The factory holds no state, so create
 * always returns the single shared INSTANCE.
 */
package com.brilario.data.user.model.gson.mapper;

import dagger.internal.Factory;

public final class OnBoardingDomainToApiMapper_Factory implements Factory<OnBoardingDomainToApiMapper> {
  private static final OnBoardingDomainToApiMapper_Factory INSTANCE = new OnBoardingDomainToApiMapper_Factory();

  @Override
  public OnBoardingDomainToApiMapper get() {
    return new OnBoardingDomainToApiMapper();
  }

  public static OnBoardingDomainToApiMapper_Factory create() {
    return INSTANCE;
  }
}
