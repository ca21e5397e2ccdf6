/*
 * Copies a phase and sets isTestInProgress when the resume data's phaseId is not blank; empty or
 * whitespace ids mean no test.
 */
package com.brilario.procedure.overview

import com.brilario.domain.library.model.PhaseModel
import com.brilario.domain.resume.model.ResumePhaseDataModel

class ResumeToPhaseMapper(
  private val phase: PhaseModel
) : (ResumePhaseDataModel) -> PhaseModel {
  override fun invoke(resumeData: ResumePhaseDataModel): PhaseModel {
    return phase.copy(isTestInProgress = resumeData.phaseId.isNotBlank())
  }
}
