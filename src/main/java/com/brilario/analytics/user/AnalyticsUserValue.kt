/*
 * A named value with a uuid, used by AnalyticsUser for profession and specialty fields.
 */
package com.brilario.analytics.user

data class AnalyticsUserValue(
    val name: String,
    val uuid: String,
)
