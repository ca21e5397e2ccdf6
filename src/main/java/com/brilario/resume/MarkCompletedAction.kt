/*
 * Runs after a resume record has been sent. It logs the success, then marks that record completed
 * through the repository. It reaches the repository and schedulers through the save function's use
 * case.
 */
package com.brilario.resume

import com.brilario.domain.resume.model.ResumeProcedureDataModel
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import timber.log.Timber

class MarkCompletedAction(private val saveFunction: ResumeDataSaveFunction, private val resumeProcedureData: ResumeProcedureDataModel) : Action {

    override fun run() {
        Timber.i("sendUserResumeInformation Api call for ${resumeProcedureData} is complete with no errors.")

        // This is subscribed here instead of being returned, so the send stream finishes without
        // waiting for markCompleted. onErrorComplete keeps a failure from reaching the handlerless
        // subscribe().
        saveFunction.useCase.userResumeRepository.markCompleted(resumeProcedureData)
                .doOnComplete { Timber.i("markCompleted completed with no errors for: ${resumeProcedureData}") }
                .doOnError(Consumer { Timber.e(it, "markCompleted error for: ${resumeProcedureData}") })
                .onErrorComplete()
                .subscribeOn(saveFunction.useCase.schedulerProvider.ui())
                .observeOn(saveFunction.useCase.schedulerProvider.computation())
                .subscribe()
    }
}
