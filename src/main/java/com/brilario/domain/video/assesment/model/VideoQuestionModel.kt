/*
 * A question with its rationale and choices; VideoAssessmentRepository.fetchAttempt emits lists of
 * these.
 */
package com.brilario.domain.video.assesment.model

data class VideoQuestionModel(
        val uuid: String,
        val rationale: String,
        val question: String,
        val choices: List<VideoChoiceModel>

)
