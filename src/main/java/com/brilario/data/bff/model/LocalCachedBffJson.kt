/*
 * Pairs a URL with the raw JSON text kept for it.
 */
package com.brilario.data.bff.model

data class LocalCachedBffJson(
    val url: String,
    val json: String
)
