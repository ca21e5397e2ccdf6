/*
 * Maps one hive group's name and slug from JSON, as listed in UserDetailsResponse.hiveGroups.
 */
package com.brilario.data.user.model.gson.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class UserHiveGroupResponse {
    @SerializedName("name")
    public String name;
    @SerializedName("slug")
    public String slug;
}
