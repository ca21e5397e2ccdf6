/*
 * Bundles the database-to-domain mappers into one injectable object; only the asset mapper is
 * public, the other four stay private.
 */
package com.brilario.data.library.model.room.mapper

import javax.inject.Inject

class DbToDomainMappers @Inject constructor(
    val assetObjectDbToDomainMapper: AssetObjectDbToDomainMapper,
    private val channelDbToDomainMapper: ChannelDbToDomainMapper,
    private val deviceDbToDomainMapper: DeviceDbToDomainMapper,
    private val overviewDbToDomainMapper: OverviewDbToDomainMapper,
    private val phaseDbToDomainMapper: PhaseDbToDomainMapper
)
