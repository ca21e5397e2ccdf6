/*
 * Groups a stream room's key, session id, token, title and uuids.
 */
package com.brilario.domain.streamroom

data class StreamRoomModel(
    val apiKey: String,
    val sessionId: String,
    val token: String,
    val streamTitle: String,
    val streamUuid: String,
    val accountUuid: String
)
