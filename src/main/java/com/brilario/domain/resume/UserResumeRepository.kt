/*
 * Declares how resume data is read and saved, either per procedure or per procedure and phase
 * action, and how it is cleared. Reads arrive as Single and writes as Completable.
 */
package com.brilario.domain.resume

import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.resume.model.ResumePhaseDataModel
import io.reactivex.Completable
import io.reactivex.Single

interface UserResumeRepository {

    fun getResumeData(procedureId: String): Single<ResumePhaseDataModel>

    fun saveResumePhaseData(model: ResumePhaseDataModel): Completable

    fun getResumePhase(procedureId: String, phaseAction: PhaseAction): Single<ResumePhaseDataModel>

    fun saveResumePhase(procedureId: String, phaseAction: PhaseAction): Completable

    fun clearResume(): Completable
}
