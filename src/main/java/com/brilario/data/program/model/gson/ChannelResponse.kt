/*
 * Gson model for a channel, all fields nullable strings.
 */
package com.brilario.data.program.model.gson

import com.google.gson.annotations.SerializedName

/**
 * Every field stays null when its JSON key is absent.
 */
data class ChannelResponse(
        @SerializedName("uuid") var uuid: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("status") var status: String? = null
)
