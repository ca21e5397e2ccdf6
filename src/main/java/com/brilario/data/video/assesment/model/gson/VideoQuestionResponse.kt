package com.brilario.data.video.assesment.model.gson

import com.google.gson.annotations.SerializedName

/**
 * This response class represents the question
 * and the content that goes with it
 */
data class VideoQuestionResponse(
        @SerializedName("uuid")
        val uuid: String,
        @SerializedName("rationale")
        val rationale: String,
        @SerializedName("question")
        val question: String,
        @SerializedName("choices")
        val choices: List<VideoChoiceResponse>
)
