/*
 * Gives any implementing response an optional page name for analytics.
 */
package com.brilario.data.bff.model

interface AnalyticsPageResponse {
    val analyticsPageName: String?
}
