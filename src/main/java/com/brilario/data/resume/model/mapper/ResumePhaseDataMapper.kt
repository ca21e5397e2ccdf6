/*
 * Builds the domain ResumePhaseDataModel from a stored ResumePhaseData row, passing the ids,
 * progress counts and dateProduced through and translating the stored mode back into a
 * PhaseAction.
 */
package com.brilario.data.resume.model.mapper

import com.brilario.data.resume.model.room.LaunchMode
import com.brilario.data.resume.model.room.ResumePhaseData
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.resume.model.ResumePhaseDataModel

class ResumePhaseDataMapper(
        private val resumePhaseModeMapper: ResumePhaseModeMapper
) {

    fun toDomain(from: ResumePhaseData): ResumePhaseDataModel =
        with(from) {
            ResumePhaseDataModel(
                    procedureId,
                    phaseId,
                    when (mode) {
                        LaunchMode.TEST -> PhaseAction.TEST_PHASE
                        LaunchMode.LEARN -> PhaseAction.LEARN_PHASE
                        else -> PhaseAction.START_LEARNING
                    },
                    lastVisitedStep,
                    numberOfRightAnswers,
                    numberOfQuestions,
                    dateProduced)
        }
}
