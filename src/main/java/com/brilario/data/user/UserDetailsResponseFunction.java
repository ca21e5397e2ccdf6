/*
 * Unwraps a Retrofit Result of user details for Rx map steps. ResponseHelper.checkError may throw
 * ResponseErrorException, which RxJava delivers as onError; otherwise the body that Retrofit has
 * already converted is returned. The private constructor leaves INSTANCE as the only, stateless
 * instance.
 */
package com.brilario.data.user;

import com.brilario.data.api.exception.ResponseErrorException;
import com.brilario.data.api.responsehandling.ResponseHelper;
import com.brilario.data.user.model.gson.response.UserDetailsResponse;

import io.reactivex.functions.Function;

import retrofit2.adapter.rxjava2.Result;

public final class UserDetailsResponseFunction implements Function<Result<UserDetailsResponse>, UserDetailsResponse> {

    public static final Function<Result<UserDetailsResponse>, UserDetailsResponse> INSTANCE = new UserDetailsResponseFunction();

    private UserDetailsResponseFunction() {}

    @Override
    public UserDetailsResponse apply(final Result<UserDetailsResponse> result) throws ResponseErrorException {
        ResponseHelper.checkError(result.response());
        return result.response().body();
    }
}
