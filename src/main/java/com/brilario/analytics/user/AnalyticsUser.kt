/*
 * Holds a user id plus optional name, email, profession, profession status, specialty and
 * sub-specialty values.
 */
package com.brilario.analytics.user

data class AnalyticsUser(
    val id: String,
    val profession: AnalyticsUserValue?,
    val professionStatus: AnalyticsUserValue?,
    val userSpecialties: List<AnalyticsUserValue>?,
    val userSubSpecialties: List<AnalyticsUserValue>?,
    val firstName: String?,
    val lastName: String?,
    val email: String?
)
