/*
 * Holds the parsed settings reply; its buckets map has the same string-to-string shape that the
 * local configuration store reads as toggles.
 */
package com.brilario.data.configuration.remote

import com.google.gson.annotations.SerializedName

data class ConfigurationSettingsResponse(
        @SerializedName("forced_upgrade") val forcedUpgrade: Boolean?,
        @SerializedName("upgrade_message") val upgradeMessageResponse: UpgradeMessageResponse?,
        @SerializedName("buckets") val buckets: Map<String, String>,
        @SerializedName("user_uuid") val userUuid: String
)
