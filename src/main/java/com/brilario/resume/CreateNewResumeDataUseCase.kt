/*
 * Saves resume progress for a procedure under the current user. execute reads the user id when it
 * is called. It then saves a copy of the given model carrying that id, or returns a failed
 * Completable when there is no user or no model. The save runs and is observed on the ui
 * scheduler.
 */
package com.brilario.resume

import com.brilario.core.OptionalKt
import com.brilario.core.scheduler.ISchedulerProvider
import com.brilario.data.resume.IUserResumeRepository
import com.brilario.data.user.IUserRepository
import com.brilario.domain.resume.model.ResumeProcedureDataModel
import com.brilario.simulation.SimCompletableUseCaseKt
import io.reactivex.Completable

class CreateNewResumeDataUseCase(
    private val userResumeRepository: IUserResumeRepository,
    private val userRepository: IUserRepository,
    private val schedulerProvider: ISchedulerProvider
) : SimCompletableUseCaseKt<ResumeProcedureDataModel> {
    /**
     * Each is created once and reused, so every failure of the same kind returns the same
     * Throwable instance.
     */
    companion object {
        private val USER_NOT_FOUND_THROWABLE = Throwable("user id not found.")
        private val NO_VALUE_THROWABLE = Throwable("No resume value found.")
    }

    override fun execute(resumeProcedureDataModel: OptionalKt<out ResumeProcedureDataModel>): Completable {
        // This is read eagerly when execute is called, not on subscription. A null user and a null
        // userId both lead to USER_NOT_FOUND_THROWABLE.
        val userId = userRepository.getUser()?.userId

        return if (userId != null) {
            // Only userId is replaced. procedureId, the push flag, the last phase and step, and
            // dateProduced are copied unchanged from the given value.
            when (resumeProcedureDataModel) {
                is OptionalKt.Value<ResumeProcedureDataModel> -> userResumeRepository.saveResumeProcedureData(
                    ResumeProcedureDataModel(
                        userId,
                        resumeProcedureDataModel.value.procedureId,
                        resumeProcedureDataModel.value.pushedSuccessfully,
                        resumeProcedureDataModel.value.lastVisitedPhaseId,
                        resumeProcedureDataModel.value.lastVisitedStepOrderWithinPhase,
                        resumeProcedureDataModel.value.dateProduced
                    )
                )
                        .subscribeOn(schedulerProvider.ui())
                        .observeOn(schedulerProvider.ui())

                is OptionalKt.Empty<ResumeProcedureDataModel> -> Completable.error(NO_VALUE_THROWABLE)
            }
        } else {
            Completable.error(USER_NOT_FOUND_THROWABLE)
        }
    }
}
