/*
 * Holds one page of results and optional links to neighbouring pages.
 */
package com.brilario.data.bff.model

data class BffDataPaginatedResponse(
        val count: Int,
        val previous: String?,
        val next: String?,
        val results: List<BffDataResponse>
)
