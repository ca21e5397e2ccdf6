/*
 * FlipbookMapper needs a SimAssetObjectMapper at construction and keeps it as a property.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper

import com.brilario.data.simulation.model.gson.mapper.SimAssetObjectMapper

class FlipbookMapper(val simAssetObjectMapper: SimAssetObjectMapper)
