package com.brilario.data.video.assesment.model.gson

import com.google.gson.annotations.SerializedName

/**
 * This response class represents a video choice
 * visible as an answer option
 */
data class VideoChoiceResponse(
        @SerializedName("uuid")
        val uuid: String,
        @SerializedName("text")
        val text: String,
        @SerializedName("correct_answer")
        val correct: Boolean
)
