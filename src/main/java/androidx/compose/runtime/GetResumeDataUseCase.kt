package androidx.compose.runtime

import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.resume.UserResumeRepository
import com.brilario.domain.resume.model.ResumePhaseDataModel
import io.reactivex.Single

/**
 * Looks up where the user left a procedure or phase, for the procedure screens ([getResumeData]).
 */
class GetResumeDataUseCase(private val resumeRepository: UserResumeRepository) {

    /**
     * START_LEARNING resumes the procedure's latest record (by procedureId); any other mode
     * resumes the given phase in that mode (by phaseId). A missing record comes back as the
     * default record, whose phaseId is blank.
     */
    fun getResumeData(mode: PhaseAction, procedureId: String, phaseId: String): Single<ResumePhaseDataModel> =
        if (mode == PhaseAction.START_LEARNING) {
            resumeRepository.getResumeData(procedureId)
        } else {
            resumeRepository.getResumePhase(phaseId, mode)
        }
}
