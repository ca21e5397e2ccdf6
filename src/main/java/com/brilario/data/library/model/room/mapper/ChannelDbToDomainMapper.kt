/*
 * Injectable mapper whose only state is a private asset mapper supplied by injection.
 */
package com.brilario.data.library.model.room.mapper

import javax.inject.Inject

class ChannelDbToDomainMapper
@Inject constructor(
    private val assetObjectDbToDomainMapper: AssetObjectDbToDomainMapper
)
