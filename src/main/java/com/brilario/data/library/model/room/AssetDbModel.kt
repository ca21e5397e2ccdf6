/*
 * Holds one stored asset's uuid, version and url; the no-arg constructor gives empty strings and
 * zero.
 */
package com.brilario.data.library.model.room

data class AssetDbModel(
    val uuid: String,
    val version: Int,
    val url: String
) {
    constructor() : this(
        uuid = "",
        version = 0,
        url = ""
    )
}
