package com.brilario.domain.resume.usecase

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.resume.UserResumeRepository
import io.reactivex.Completable

class SaveResumePhaseUseCase(private val userResumeRepository: UserResumeRepository,
                             private val schedulerProvider: SchedulerProvider) {

    /**
     * phaseId is passed as the repository's procedureId. Delivery also stays on io(), not the main
     * thread.
     */
    fun saveResumePhase(phaseId: String, launchMode: PhaseAction) : Completable {
        return userResumeRepository.saveResumePhase(phaseId, launchMode)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.io())
    }
}
