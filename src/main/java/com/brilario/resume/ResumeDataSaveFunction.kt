/*
 * Maps one resume record to a Completable that sends it. On success it marks the record completed,
 * and on failure it logs a warning.
 */
package com.brilario.resume

import com.brilario.domain.resume.model.ResumeProcedureDataModel
import io.reactivex.Completable
import io.reactivex.functions.Function

class ResumeDataSaveFunction(internal val useCase: PushResumeDataUseCase) : Function<ResumeProcedureDataModel, Completable> {

    override fun apply(resumeProcedureData: ResumeProcedureDataModel): Completable {
        // observeOn(ui) puts both callbacks on the ui scheduler. onErrorComplete makes a failed
        // send complete normally after logging, so it never errors downstream.
        return useCase.userResumeRepository.sendUserResumeInformation(resumeProcedureData)
            .observeOn(useCase.schedulerProvider.ui())
            .doOnComplete(MarkCompletedAction(this, resumeProcedureData))
            .doOnError(SendErrorLogger(resumeProcedureData))
                .onErrorComplete()
    }
}
