package com.brilario.data.user.model.gson.mapper;

import javax.inject.Inject;

/**
 * Mapper that transforms {@code OnBoardingModel} into an {@code OnBoardingResponse}
 */
public final class OnBoardingDomainToApiMapper {

  /**
   * Holds no state; the constructor exists only for injection.
   */
  @Inject
  public OnBoardingDomainToApiMapper() {
    // empty
  }

}
