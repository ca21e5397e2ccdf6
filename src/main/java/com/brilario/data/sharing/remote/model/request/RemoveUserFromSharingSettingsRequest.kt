package com.brilario.data.sharing.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * The repository always sends a single-element list.
 *
 * Sent as the DELETE body under the key "uuids", with one entry per settings record to remove.
 */
data class RemoveUserFromSharingSettingsRequest(
    @SerializedName("uuids") val settingsUuids: List<String>
)
