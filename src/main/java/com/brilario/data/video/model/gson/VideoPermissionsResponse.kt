/*
 * Gson model of sharing state: a state string, members as AccountMemberResponse, and nullable
 * external sharing allowed and enabled flags.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoPermissionsResponse(
    @SerializedName("state") val state: String?,
    @SerializedName("users") val users: List<AccountMemberResponse>?,
    @SerializedName("external_sharing_allowed") val externalSharingAllowed: Boolean?,
    @SerializedName("external_sharing_enabled") val externalSharingEnabled: Boolean?
)
