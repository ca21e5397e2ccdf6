package com.brilario.data.user;

import com.brilario.core.list.ListUtils;
import com.brilario.data.user.model.gson.response.OnBoardingResponse;

import io.reactivex.functions.Function;

import java.util.Arrays;

/**
 * Arrays.asList wraps the array without copying. Each element is mapped by the repository's
 * onboarding mapper.
 */
public final class OnBoardingListMapper implements Function<OnBoardingResponse[], Object> {

    private final UserRepository repository;

    @Override
    public Object apply(final OnBoardingResponse[] response) {
        return ListUtils.map(Arrays.asList(response), this.repository.onBoardingApiToDomainMapper);
    }

    public OnBoardingListMapper(final UserRepository repository) {
        this.repository = repository;
    }
}
