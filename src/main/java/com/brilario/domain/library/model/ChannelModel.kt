/*
 * Holds an optional banner asset that defaults to an AssetObjectModel rather than null.
 */
package com.brilario.domain.library.model

data class ChannelModel(
    val banner: AssetObjectModel? = AssetObjectModel()
)
