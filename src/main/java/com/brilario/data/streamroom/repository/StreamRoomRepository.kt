/*
 * Joins stream rooms through the remote API and keeps the joined account's member list in memory
 * for name and picture lookups. joinStreamRoom maps the join response to a StreamRoomModel and,
 * only after a successful join, fetches the account members into accountMembers.
 * getMemberNameByUuid and getPictureUrl read that list, so they answer empty strings until a join
 * and its member fetch have succeeded. Every network call runs inside handleExceptions, which
 * turns connection failures into NO_INTERNET and other exceptions into UNKNOWN, while coroutine
 * cancellation still propagates.
 */
package com.brilario.data.streamroom.repository

import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.toResult
import com.brilario.core.firebase.EventLogger
import com.brilario.data.streamroom.StreamRoomApi
import com.brilario.data.streamroom.model.gson.AccountMember
import com.brilario.data.streamroom.model.gson.StreamRoomRequest
import com.brilario.data.user.model.gson.response.AcceptInvitationErrorResponse
import com.brilario.data.streamroom.model.mapper.StreamRoomResponseMapper
import com.brilario.domain.streamroom.StreamRoomModel
import com.google.gson.Gson
import timber.log.Timber
import java.net.UnknownHostException

open class StreamRoomRepository(
    private val streamRoomApiService: StreamRoomApi,
    private val streamRoomResponseMapper: StreamRoomResponseMapper
) : IStreamRoomRepository {

    /**
     * Members of the account of the most recently joined room. It is replaced only when a member
     * fetch succeeds and is never cleared, so a failed fetch leaves the previous room's members in
     * place.
     */
    private var accountMembers: List<AccountMember> = emptyList()

    override suspend fun joinStreamRoom(roomUuid: String): Either<ApiErrorCode, StreamRoomModel> {
        return handleExceptions {
            val joinRoomResult = streamRoomApiService.joinStreamRoom(StreamRoomRequest(roomUuid)).toResult()

            // Flattens the nested streamRoom fields and the response's top-level token into the
            // domain model. A Left from toResult passes through unchanged.
            val joinRoomModel = when (joinRoomResult) {
                is Either.Right -> Either.Right( joinRoomResult.value.run {
                    StreamRoomModel(
                        streamRoom.apiKey,
                        streamRoom.sessionId,
                        token,
                        streamRoom.title,
                        streamRoom.uuid,
                        streamRoom.accountUuid
                    )
                })
                is Either.Left -> joinRoomResult
            }
            // Loads the account members so their names can be looked up later
            if (joinRoomModel is Either.Right) {
                // The result of this call is discarded, so a failed member fetch never turns a
                // successful join into an error. The inner handleExceptions also keeps an
                // exception thrown here from reaching the outer one.
                handleExceptions { streamRoomApiService.getAccountMembers(joinRoomModel.value.accountUuid).toResult()
                .also {
                    if (it is Either.Right) accountMembers = it.value
                }
                }
            }
            joinRoomModel
        }
    }

    override fun getMemberNameByUuid(userUuid: String): String {
        // Searches linearly by uuid and joins first and last name with one space, so firstName "A"
        // and lastName "B" give "A B". With no match the result is an empty string.
        return accountMembers.find { member -> member.uuid == userUuid }?.let { "${it.firstName} ${it.lastName}" } ?: ""
    }

    /** The picture of the account member with this uuid, or an empty string, as for getMemberNameByUuid. */
    fun getPictureUrl(userUuid: String): String = accountMembers.find { member -> member.uuid == userUuid }?.pictureUrl ?: ""

    /** The account's members: the people with access. */
    suspend fun getAccountMembers(accountUuid: String): Either<ApiErrorCode, List<AccountMember>> =
        handleExceptions { streamRoomApiService.getAccountMembers(accountUuid).toResult() }

    /** Invites the person with this e-mail to the account; a refusal answers the server's message ("detail"), else its code's. */
    suspend fun inviteMember(accountUuid: String, email: String): Either<String, AccountMember> {
        // Captured by the lambda so that the server's error text outlives toResult, which keeps
        // only an ApiErrorCode.
        var detail: String? = null
        return handleExceptions {
            // The error body is parsed before toResult. A successful response has a null
            // errorBody, which Gson parses to null, so detail stays null. If the call throws,
            // detail also stays null and the ApiErrorCode's message is used instead.
            streamRoomApiService.inviteMember(accountUuid, mapOf("email" to email))
                .also { detail = Gson().fromJson(it.errorBody()?.string(), AcceptInvitationErrorResponse::class.java)?.detail }.toResult()
        }.mapLeft { detail ?: it.message }
    }

    /**
     * Runs apiCall and turns exceptions into Left values. An unknown host or a refused connection
     * becomes NO_INTERNET. Any other Exception is reported to Crashlytics, the event log and
     * Timber, and becomes UNKNOWN.
     */
    suspend fun <T : Any?> handleExceptions(apiCall: suspend () -> Either<ApiErrorCode, T>) : Either<ApiErrorCode, T> {
        return try {
            apiCall()
        } catch (e: UnknownHostException) {
            Either.Left(ApiErrorCode.NO_INTERNET)
        } catch (e: java.net.ConnectException) {
            Either.Left(ApiErrorCode.NO_INTERNET)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            // Rethrown so that coroutine cancellation is not reported as an API failure. This
            // catch must come before the generic Exception catch, which would otherwise swallow
            // it.
            throw e
        } catch (e: Exception) {
            // crashlytics is nullable, so this recording is skipped when it is null, while the
            // logging below still runs.
            EventLogger.crashlytics?.recordException(e)
            EventLogger.logError(e.message + ", Data: null", false)
            Timber.e(e, "")
            Either.Left(ApiErrorCode.UNKNOWN)
        }
    }
}
