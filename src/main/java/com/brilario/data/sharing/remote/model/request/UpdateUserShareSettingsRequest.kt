package com.brilario.data.sharing.remote.model.request

/**
 * Carries only end date and role; no start date is sent on update.
 */
data class UpdateUserShareSettingsRequest(
        val endDateTime: String?,
        val role: String
)
