/*
 * Keeps a learner's position in a procedure as a stream of cursors, each a phase id with a current
 * and a next step index, and saves every cursor through the resume use case. The step and phase
 * methods emit new cursors built from the latest one. Passing the last phase emits an end cursor,
 * and then dispose completes the stream.
 */
package com.brilario.simulation.phase

import com.brilario.core.OptionalKt
import com.brilario.domain.resume.model.ResumeProcedureDataModel
import com.brilario.domain.simulation.models.ProcedureSimulationResume
import com.brilario.simulation.SimCompletableUseCaseKt
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class ProcedureController(val procedureUuid: String,
                          private val phaseIds: List<String>,
                          resume: ProcedureSimulationResume?,
                          internal val createNewResumeDataUseCase: SimCompletableUseCaseKt<ResumeProcedureDataModel>) : IProcedureController {


    /**
     * BehaviorSubject replays its latest value, so the saver subscribed in init also receives the
     * seed cursor emitted before it subscribed.
     */
    val cursor = BehaviorSubject.create<ProcedureCursor>()

    internal var disposables = CompositeDisposable()

    init {

        // With no phases the stream errors and gets no saver. Later step calls then throw, because
        // its value is null.
        if (phaseIds.isEmpty()) {
            cursor.onError(IllegalStateException("ProcedureController: no phase ids passed!"))
        } else {

            // Resume always starts in the first phase. A last visited order of 3 gives current
            // index 2 and next index 3.
            if (resume != null) {
                cursor.onNext(ProcedureCursor(
                        phaseId = phaseIds[0],
                        currentStepIndex = resume.lastVisitedStepOrderWithinPhase - 1,
                        nextStepIndex = resume.lastVisitedStepOrderWithinPhase
                ))
            } else
                cursor.onNext(ProcedureCursor(phaseId = phaseIds[0], currentStepIndex = -1, nextStepIndex = 0))

            cursor.subscribe{

                val data = ResumeProcedureDataModel(
                        null,
                        procedureUuid,
                        it.phaseId,
                        it.currentStepIndex,
                        System.currentTimeMillis().toString(),
                        1)


                //store the current step in the resumeprocudure object
                disposables.add(
                        createNewResumeDataUseCase.execute(OptionalKt.Value(data)).subscribe()
                )

            }
        }
    }


    override fun onNextStep() {

        if (cursor.hasComplete()) {
            Timber.e("onNextStep() called after observable has been disposed. Procedure id: $procedureUuid")
            return
        }

        val cursor = cursor.value ?: throw RuntimeException("called onNextStep with empty cursor. Procedure id:" + procedureUuid)

        val currentPhaseId = cursor.phaseId
        val currentStepIndex = cursor.currentStepIndex

        // Only nextStepIndex moves: from current 2 the new cursor is current 2, next 3.
        this.cursor.onNext(ProcedureCursor(phaseId = currentPhaseId, currentStepIndex =  currentStepIndex, nextStepIndex = currentStepIndex + 1))
    }

    override fun onPreviousStep() {

        if (cursor.hasComplete()) {
            Timber.e("onPreviousStep() called after observable has been disposed. Procedure id: $procedureUuid")
        return
        }

        val cursor = cursor.value ?: throw RuntimeException("called onPreviousStep with empty cursor. Procedure id:" + procedureUuid)
        val currentPhaseId = cursor.phaseId
        val currentStepIndex = cursor.currentStepIndex

        // At index 0 nothing is emitted; from 2 the cursor becomes current 2, next 1.
        if (currentStepIndex > 0) {
            this.cursor.onNext(ProcedureCursor(currentPhaseId, currentStepIndex =  currentStepIndex, nextStepIndex = currentStepIndex - 1))
        }
    }

    override fun onNextPhase() {
        Timber.d("onNextPhase")

        val cursor = cursor.value

        val currentStepId = cursor?.phaseId
        // A null cursor or an unknown phase gives 0, the first phase. With phases [a, b] and
        // current a it gives 1, so b follows with nextStepIndex 0.
        val inx = currentStepId?.let { phaseIds.indexOf(it) + 1 } ?: 0
        if (inx < phaseIds.size) {
            val stepToGoTo = phaseIds[inx]
            val currentStepIndex = cursor?.currentStepIndex ?: -1
            this.cursor.onNext(ProcedureCursor(phaseId = stepToGoTo, currentStepIndex = currentStepIndex, nextStepIndex = 0))
        } else {
            Timber.d(">> ending")
            // From b the index is 2, the list size, so the last phase with -1 indices is emitted
            // before dispose.
            this.cursor.onNext(ProcedureCursor(phaseId = phaseIds[phaseIds.size-1], currentStepIndex = -1, nextStepIndex = -1))
            dispose()
        }
    }

    /**
     * Disposes the save subscriptions, then completes the cursor. This ends the init subscription
     * and makes onNextStep and onPreviousStep return early.
     */
    fun dispose() {
        disposables.dispose()

        cursor.onComplete()
    }
}
