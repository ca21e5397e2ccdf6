/*
 * Converts an onboarding API response tree into OnBoardingModel objects. Null strings become "", a
 * null id becomes 0, and a null icon is replaced by an empty icon response before the injected
 * icon mapper converts it. Children are converted by passing this mapper itself to ListUtils.map,
 * so each nested response level is mapped with the same rules as the root.
 */
package com.brilario.data.user.model.gson.mapper;

import com.brilario.core.Mapper;
import com.brilario.core.list.ListUtils;
import com.brilario.data.user.model.gson.response.OnBoardingIconResponse;
import com.brilario.data.user.model.gson.response.OnBoardingResponse;
import com.brilario.domain.model.user.OnBoardingModel;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Mapper that transforms {@code OnBoardingResponse} into an {@link OnBoardingModel}
 */
public final class OnBoardingApiToDomainMapper implements Mapper<OnBoardingResponse, OnBoardingModel> {
  private final OnBoardingIconApiToDomainMapper onBoardingIconApiToDomainMapper;

  @Inject
  public OnBoardingApiToDomainMapper(final OnBoardingIconApiToDomainMapper onBoardingIconApiToDomainMapper) {
    this.onBoardingIconApiToDomainMapper = onBoardingIconApiToDomainMapper;
  }

  @Override
  public OnBoardingModel map(final OnBoardingResponse onBoardingResponse) {
    // A null response yields null rather than an empty model.
    if (onBoardingResponse == null) {
      return null;
    }

    final OnBoardingModel.Builder builder = new OnBoardingModel.Builder();

    builder.title = (onBoardingResponse.title != null) ? onBoardingResponse.title : "";
    builder.fieldName = (onBoardingResponse.field_name != null) ? onBoardingResponse.field_name : "";
    // Copied as is with no default, unlike the neighbouring fields.
    builder.maxSelectableItems = onBoardingResponse.maxSelectableItems;
    builder.label = (onBoardingResponse.label != null) ? onBoardingResponse.label : "";
    // Substitutes an empty response for a missing icon, so the icon mapper's null branch is not
    // reached from here and builder.icon gets a built model.
    final OnBoardingIconResponse onBoardingIconResponse = (onBoardingResponse.icon != null) ? onBoardingResponse.icon : new OnBoardingIconResponse(new OnBoardingIconResponse.Builder(), (byte) 0);
    builder.icon = onBoardingIconApiToDomainMapper.map(onBoardingIconResponse);
    builder.id = (onBoardingResponse.id != null) ? onBoardingResponse.id : 0;
    builder.layout = (onBoardingResponse.layout != null) ? onBoardingResponse.layout : "";

    // A null children array becomes an empty list, so ListUtils.map always receives a list.
    // Recursion ends at nodes that have no children.
    final List<OnBoardingResponse> children = Arrays.asList(onBoardingResponse.children != null ?
        onBoardingResponse.children : new OnBoardingResponse[0]);
    builder.children = ListUtils.map(children, this);

    return new OnBoardingModel(builder, (byte) 0);
  }
}
