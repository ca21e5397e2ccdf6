/*
 * Maps the remote configuration response to ConfigurationSettingsModel. The forced-upgrade flag,
 * buckets and user UUID are copied as they are, and the nested upgrade message is rebuilt as an
 * UpgradeMessageModel.
 */
package com.brilario.data.configuration

import com.brilario.data.configuration.remote.ConfigurationSettingsResponse
import com.brilario.domain.configuration.ConfigurationSettingsModel
import com.brilario.domain.configuration.UpgradeMessageModel

internal class ConfigurationSettingsMapper(
    val dependencies: ConfigurationDependencies
) : (ConfigurationSettingsResponse) -> ConfigurationSettingsModel {
    override fun invoke(configuration: ConfigurationSettingsResponse) =
        ConfigurationSettingsModel(
            forcedUpgrade = configuration.forcedUpgrade,
            upgradeMessage = configuration.upgradeMessageResponse?.let { upgradeMessage ->
                UpgradeMessageModel(
                    title = upgradeMessage.title,
                    image = upgradeMessage.image,
                    body = upgradeMessage.body,
                    primaryButtonText = upgradeMessage.primaryButtonText,
                    primaryButtonlink = upgradeMessage.primaryButtonlink,
                    secondaryButtonText = upgradeMessage.secondaryButtonText.orEmpty(),
                    secondaryButtonLink = upgradeMessage.secondaryButtonLink,
                )
            },
            buckets = configuration.buckets,
            userUuid = configuration.userUuid
        )
}
