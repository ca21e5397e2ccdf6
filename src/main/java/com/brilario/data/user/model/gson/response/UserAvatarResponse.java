/*
 * Carries an avatar's uuid, url and version from JSON; version is boxed, so a missing key leaves
 * it null rather than 0.
 */
package com.brilario.data.user.model.gson.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class UserAvatarResponse {
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("url")
    public String url;
    @SerializedName("version")
    public Integer version;
}
