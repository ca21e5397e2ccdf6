package com.brilario.data.bff.model

/*
 * Implemented by items that carry their own [BffAnalyticsResponse].
 */
interface AnalyticsTileResponse {
    /**
     * Nullable, so tiles without analytics data can leave it unset.
     */
    val analytics: BffAnalyticsResponse?
}
