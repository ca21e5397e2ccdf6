/*
 * Declares the stream-room contract: a suspending join by room uuid that yields an ApiErrorCode or
 * a StreamRoomModel, and a synchronous member-name lookup.
 */
package com.brilario.data.streamroom.repository

import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.streamroom.StreamRoomModel

interface IStreamRoomRepository {
    suspend fun joinStreamRoom(roomUuid: String):  Either<ApiErrorCode, StreamRoomModel>

    fun getMemberNameByUuid(userUuid: String): String
}
