package com.brilario.domain.cpd

import com.brilario.core.api.ApiErrorCode

interface CpdRepository {
    /**
     * Both calls suspend and carry ApiErrorCode alongside the result type.
     */
    suspend fun checkEligibility(uuid: String): arrow.core.a<ApiErrorCode, CpdEligibility>

    suspend fun submitRequest(
        uuid: String,
        firstName: String,
        lastName: String,
        organisation: String
    ): arrow.core.a<ApiErrorCode, Unit>
}
