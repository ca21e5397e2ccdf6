/*
 * Bundles a count, nullable previous and next strings, and a list of widgets.
 */
package com.brilario.domain.bff.model

data class BffDataPaginated(
    val count: Int,
    val previous: String?,
    val next: String?,
    val results: List<BffWidget>
)
