/*
 * Settings for configuration: an optional forced-upgrade flag and message, a string map of
 * buckets, and the user's UUID.
 */
package com.brilario.domain.configuration

data class ConfigurationSettingsModel(
    val forcedUpgrade: Boolean?,
    val upgradeMessage: UpgradeMessageModel?,
    val buckets: Map<String, String>,
    val userUuid: String
)
