/*
 * Holds the uuid that Gson reads from the JSON returned when an attempt starts.
 */
package com.brilario.data.video.assesment.model.gson

import com.google.gson.annotations.SerializedName

data class VideoAttemptResponse(
    @SerializedName("uuid")
    val uuid: String
)
