/*
 * Top-level JSON payload that pairs an access token with the user's details; either field is null
 * when its key is missing.
 */
package com.brilario.data.user.model.gson.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class UserResponse {
    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("user")
    public UserDetailsResponse user;
}
