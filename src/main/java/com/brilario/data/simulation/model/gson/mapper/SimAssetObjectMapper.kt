/*
 * Copies an asset response's uuid, version and url one-to-one into the domain asset model. It has
 * no dependencies and keeps no state.
 */
package com.brilario.data.simulation.model.gson.mapper

import com.brilario.data.simulation.model.gson.SimAssetObjectResponse
import com.brilario.domain.simulation.models.SimAssetObjectModel
import javax.inject.Inject

class SimAssetObjectMapper @Inject constructor() {

    fun mapAsset(
        from: SimAssetObjectResponse
    ) = SimAssetObjectModel(
        uuid = from.uuid,
        version = from.version,
        url = from.url
    )
}
