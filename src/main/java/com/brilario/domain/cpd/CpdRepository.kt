/*
 * Suspending CPD calls that return an Either, with ApiErrorCode on the left for failures and the
 * result on the right.
 */
package com.brilario.domain.cpd

import com.brilario.core.api.ApiErrorCode

interface CpdRepository {
    suspend fun checkEligibility(uuid: String): arrow.core.Either<ApiErrorCode, CpdEligibility>

    suspend fun submitRequest(
        uuid: String,
        email: String,
        fullName: String,
        licenseNumber: String
    ): arrow.core.Either<ApiErrorCode, Unit>
}
