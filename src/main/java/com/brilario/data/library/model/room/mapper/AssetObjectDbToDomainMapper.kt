/*
 * Copies a stored asset's uuid, version and url one-to-one into the domain asset model, with no
 * conversion and no defaults.
 */
package com.brilario.data.library.model.room.mapper

import com.brilario.data.library.model.room.AssetDbModel
import com.brilario.domain.library.model.AssetObjectModel
import javax.inject.Inject

class AssetObjectDbToDomainMapper
@Inject constructor() {

    fun map(from: AssetDbModel) = AssetObjectModel(
        uuid = from.uuid,
        version = from.version,
        url = from.url
    )

}
