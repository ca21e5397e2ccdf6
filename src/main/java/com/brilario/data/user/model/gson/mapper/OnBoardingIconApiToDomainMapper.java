/*
 * Converts an onboarding icon API response into an OnBoardingIconModel. Null uuid and url become
 * "", and version is copied unchanged. A null input returns null.
 */
package com.brilario.data.user.model.gson.mapper;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.gson.response.OnBoardingIconResponse;
import com.brilario.domain.model.user.OnBoardingIconModel;

import javax.inject.Inject;

/**
 * Mapper that transforms {@code OnBoardingIconResponse} into an {@link OnBoardingIconModel}
 */
public final class OnBoardingIconApiToDomainMapper implements Mapper<OnBoardingIconResponse, OnBoardingIconModel> {
  @Inject
  public OnBoardingIconApiToDomainMapper() {
    // empty
  }

  @Override
  public OnBoardingIconModel map(final OnBoardingIconResponse onBoardingIconResponse) {
    if (onBoardingIconResponse == null) {
      return null;
    }

    final OnBoardingIconModel.Builder userAvatarBuilder = new OnBoardingIconModel.Builder();

    userAvatarBuilder.uuid = (onBoardingIconResponse.uuid != null) ? onBoardingIconResponse.uuid : "";
    userAvatarBuilder.url = (onBoardingIconResponse.url != null) ? onBoardingIconResponse.url : "";
    // Copied without a default. The avatar mapping in UserApiToDomainMapper, by contrast, replaces
    // a missing version with -1.
    userAvatarBuilder.version = onBoardingIconResponse.version;

    return userAvatarBuilder.build();
  }
}
