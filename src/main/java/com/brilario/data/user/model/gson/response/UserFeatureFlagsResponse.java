/*
 * Reads the hive_visible flag from JSON; because it is boxed, it stays null when the key is
 * absent.
 */
package com.brilario.data.user.model.gson.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class UserFeatureFlagsResponse {
    @SerializedName("hive_visible")
    public Boolean hiveVisible;
}
