/*
 * Gson target for the heartbeat reply; expiresIn stays null when the field is absent.
 */
package com.brilario.data.heartbeat

import com.google.gson.annotations.SerializedName

data class HeartbeatResponse(
    @SerializedName(value = "expires_in") val expiresIn: Int?
)
