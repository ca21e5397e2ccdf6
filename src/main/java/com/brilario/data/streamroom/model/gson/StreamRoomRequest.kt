/*
 * Request body for joining a room, serialised by Gson as {"room_uuid": ...}.
 */
package com.brilario.data.streamroom.model.gson

import com.google.gson.annotations.SerializedName

data class StreamRoomRequest(
    @SerializedName("room_uuid")
    val roomUuid: String
)
