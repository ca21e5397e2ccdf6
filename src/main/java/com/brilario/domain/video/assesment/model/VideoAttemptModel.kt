package com.brilario.domain.video.assesment.model

/**
 * Result of VideoAssessmentRepository.fetchQuestions; it keeps only an identifier.
 */
data class VideoAttemptModel(
        val uuid: String
)
