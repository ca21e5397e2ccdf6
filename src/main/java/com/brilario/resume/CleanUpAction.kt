/*
 * Runs the repository's cleanUp once, fire-and-forget, and logs whether it completed or failed.
 */
package com.brilario.resume

import io.reactivex.functions.Action

class CleanUpAction(val useCase: PushResumeDataUseCase) : Action {
    override fun run() {
        // onErrorComplete sits after the loggers, so an error is logged first and then does not
        // reach subscribe(), which has no error handler.
        useCase.userResumeRepository.cleanUp()
                .doOnError(CleanUpErrorLogger)
                .doOnComplete(CleanUpCompleteLogger)
                .onErrorComplete()
                .subscribeOn(useCase.schedulerProvider.ui())
                .observeOn(useCase.schedulerProvider.computation())
                .subscribe()
    }
}
