/*
 * Converts an array of onboarding API responses into a list of domain models, mapping each element
 * with the repository's onboarding mapper. Because its input type matches the output of
 * OnboardingResponseFunction, the two can follow each other as Rx map steps.
 */
package com.brilario.data.user;

import com.brilario.core.list.ListUtils;
import com.brilario.data.user.model.gson.response.OnBoardingResponse;
import com.brilario.domain.model.user.OnBoardingModel;

import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;

public final class OnBoardingListMapper implements Function<OnBoardingResponse[], List<OnBoardingModel>> {

    private final UserRepository repository;

    @Override
    public List<OnBoardingModel> apply(final OnBoardingResponse[] response) {
        // Arrays.asList gives a list view over the response array; ListUtils.map then applies the
        // mapper to each element.
        return ListUtils.map(Arrays.asList(response), this.repository.onBoardingApiToDomainMapper);
    }

    public OnBoardingListMapper(final UserRepository repository) {
        this.repository = repository;
    }
}
