/*
 * Builds an AssetObjectModel from a uuid and url, taking its version from the wrapped procedure's
 * icon.
 */
package com.brilario.data.library

import com.brilario.data.library.model.gson.procedures.ApiProcedure
import com.brilario.domain.library.model.AssetObjectModel

class ProcedureMapper(
    private val procedure: ApiProcedure
) : (String, String) -> AssetObjectModel {
    override fun invoke(uuid: String, url: String): AssetObjectModel {
        // A null icon or version gives version 0.
        return AssetObjectModel(uuid, procedure.icon?.version ?: 0, url)
    }
}
