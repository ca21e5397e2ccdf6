/*
 * Holds a channel's banner asset, defaulting to an empty AssetDbModel.
 */
package com.brilario.data.library.model.room.procedure

import com.brilario.data.library.model.room.AssetDbModel

data class Channel(
    val banner: AssetDbModel = AssetDbModel()
)
