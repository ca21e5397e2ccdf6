/*
 * Maps a user details response to a UserModel through the repository's package-private user
 * mapper. The details are paired with an access token fixed at construction, because the mapper
 * takes the token separately from the response.
 */
package com.brilario.data.user;

import com.brilario.data.user.model.gson.response.UserDetailsResponse;
import com.brilario.domain.model.user.UserModel;

import io.reactivex.functions.Function;

public final class UserDetailsToUserModelFunction implements Function<UserDetailsResponse, UserModel> {

    private final UserRepository repository;

    private final String accessToken;

    @Override
    public UserModel apply(final UserDetailsResponse userDetailsResponse) {
        return repository.userApiMapper.map(accessToken, userDetailsResponse);
    }

    public UserDetailsToUserModelFunction(final UserRepository repository, final String accessToken) {
        this.repository = repository;
        this.accessToken = accessToken;
    }
}
