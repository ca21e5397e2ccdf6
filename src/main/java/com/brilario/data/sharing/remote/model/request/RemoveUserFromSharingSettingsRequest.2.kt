package com.brilario.data.sharing.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * Sent as the DELETE body under the key "uuids", with one entry per settings record to remove.
 */
data class RemoveUserFromSharingSettingsRequest(
    @SerializedName("uuids") val settingsUuids: List<String>
)
