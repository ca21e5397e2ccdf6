/*
 * Gson model of the join answer: a role string, a token, and the room under the key streamroom.
 */
package com.brilario.data.streamroom.model.gson

import com.google.gson.annotations.SerializedName

data class StreamRoomResponse(
    @SerializedName("role")
    val role: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("streamroom")
    val streamRoom: StreamRoom
)
