/*
 * Carries the users, start date, optional end date and role that
 * SharingRepository.saveSharingSettings takes.
 */
package com.brilario.domain.sharing

import java.util.Date

data class SaveSharingSettingsModel(
    val users: List<String>,
    val startDate: Date,
    val endDate: Date?,
    val role: Role
)
