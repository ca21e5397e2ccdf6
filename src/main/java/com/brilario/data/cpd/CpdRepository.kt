package com.brilario.data.cpd

import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.toResult
import com.brilario.core.firebase.EventLogger
import com.brilario.data.cpd.model.CpdRequest
import com.brilario.domain.cpd.CpdEligibility
import java.net.ConnectException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

/**
 * Implementation of CPD Repository using API service layer.
 */
class CpdRepository(
    private val api: CpdApi
) : com.brilario.domain.cpd.CpdRepository {

    /**
     * Checks CPD certificate eligibility for a specific procedure.
     * @param procedureUuid The UUID of the procedure
     * @return Either error onto the left or eligibility state onto the right
     */
    override suspend fun checkEligibility(procedureUuid: String): Either<ApiErrorCode, CpdEligibility> =
        handleExceptions {
            // With a Response return type, non-success statuses come back normally; only network
            // failures throw.
            val certstatus = api.getCertificateStatus(procedureUuid)
            // Prefer the code of the network response when there is one
            val apiCode= (certstatus.raw().networkResponse ?: certstatus.raw()).code

            // Success is checked first, so only a failed reply can map to ALREADY_REQUESTED.
            when {
                certstatus.isSuccessful -> Either.Right(CpdEligibility.AVAILABLE)
                // A bad-request code means a certificate was already asked for, so it is reported
                // on the right, not as an error.
                apiCode == ApiErrorCode.BAD_REQUEST.code -> Either.Right(CpdEligibility.ALREADY_REQUESTED)
                else -> Either.Left(
                    ApiErrorCode.fromCode(apiCode))
            }
        }

    /**
     * Submits a CPD certificate request for a specific procedure.
     * @param email Email address for certificate
     * @param fullName Full name for certificate
     * @param licenseNumber License number
     * @return Either error onto the left or success (Unit) onto the right
     */
    override suspend fun submitRequest(
        procedureUuid: String,
        email: String,
        fullName: String,
        licenseNumber: String
    ): Either<ApiErrorCode, Unit> =
        handleExceptions {
            // Non-success statuses are turned into the left side by toResult, not by
            // handleExceptions.
            api.requestCertificate(
                CpdRequest(
                    procedureUuid = procedureUuid,
                    email = email,
                    fullName = fullName,
                    licenseNumber = licenseNumber
                )
            ).toResult()
        }

    /**
     * Wraps block in try/catch handling network exceptions.
     * Returns appropriate Either based on exception type.
     *
     * @param T Expected type of successful result
     * @param block Suspendable code to execute and return its result
     * @return Either error onto the left or value onto the right
     */
    private suspend fun <T> handleExceptions(block: suspend () -> Either<ApiErrorCode, T>): Either<ApiErrorCode, T> {
        // Host lookup and connection failures both become NO_INTERNET; any other exception is
        // logged and becomes UNKNOWN.
        return try {
            block()
        } catch (e: UnknownHostException) {
            Either.Left(ApiErrorCode.NO_INTERNET)
        } catch (e: ConnectException) {
            Either.Left(ApiErrorCode.NO_INTERNET)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Crashlytics may be null, and then only the Timber log records the failure.
            EventLogger.crashlytics?.recordException(e)
            Timber.e(e, "")
            Either.Left(ApiErrorCode.UNKNOWN)
        }
    }
}
