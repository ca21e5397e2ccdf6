package com.brilario.domain.video.assesment.model

/**
 * Result of VideoAssessmentRepository.fetchAttempt; it keeps only an identifier.
 */
data class VideoAttemptModel(
        val uuid: String
)
