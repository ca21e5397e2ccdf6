/*
 * One answer choice in a VideoQuestionModel, marked correct or not.
 */
package com.brilario.domain.video.assesment.model

data class VideoChoiceModel(
        val uuid: String,
        val text: String,
        val correct: Boolean
)
