/*
 * PhaseNavigator keeps a procedure's position in a BehaviorSubject and moves it one step back, to
 * a given step, or by whole objectives. Objective jumps turn the current phase's objectives, read
 * from phaseProvider, into a flat step index by summing step counts, then pass it to goToStep.
 * Each move first checks whether the subject has completed; once endProcedure has completed it,
 * moves only log an error. A first cursor must be pushed into cursorSubject from elsewhere before
 * goToStep or moveToPreviousStep emit anything.
 */
package com.brilario.simulation.phase

import com.brilario.core.firebase.EventLogger
import com.brilario.domain.simulation.models.SimObjectiveModel
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class PhaseNavigator (val phaseProvider: SimPhasePresenter) {

  lateinit var procedureUuid: String
  lateinit var phaseIds: ArrayList<String>
  /**
   * Holds only the latest cursor, and new subscribers receive it at once.
   */
  val cursorSubject: BehaviorSubject<ProcedureCursor> = BehaviorSubject.create()
  val currentStepIndex: Int
    get() {
      // Reads 0 when the subject holds no cursor.
      return cursorSubject.value?.currentStepIndex ?: 0
    }

  fun moveToNextObjective() {
    val stepIndex: Int = getFirstStepIndexOfNextObjective()
    // A negative index means there is no next objective, so no cursor is emitted.
    if (stepIndex >= 0) goToStep(stepIndex, false)
  }

  fun moveToPreviousObjective() {
    val stepIndex: Int = getFirstStepIndexOfPreviousObjective()
    if (stepIndex >= 0) goToStep(stepIndex, false)
  }

  // First step after the current objective, or -1 when the current objective is the last one.
  private fun getFirstStepIndexOfNextObjective(): Int {
    if (cursorSubject.hasComplete()) {
      val errMsg = "getFirstStepIndexOfNextObjective called after observable has been disposed. Procedure id: $procedureUuid"
      EventLogger.logNonFatal(RuntimeException(errMsg))
      EventLogger.logMessage(errMsg, false)
      Timber.e(errMsg)
      return -1
    }

    val objectives: List<SimObjectiveModel>? = phaseProvider.currentPhase?.objectives
    if (objectives != null) {
      val currentCursor: ProcedureCursor = cursorSubject.value ?: return -1
      var index = 0
      // For objectives of 2, 3 and 4 steps at current step 3, index becomes 2 and then 5; 3 < 5
      // and 5 < 9, so 5 is returned.
      objectives.forEach { objective ->
        index += objective.steps.size
        val isAfterFirstStepOfCurrentObjective = currentCursor.currentStepIndex < index
        // The upper bound makes the last objective return -1, since its end equals the total step
        // count.
        if (isAfterFirstStepOfCurrentObjective && index < objectives.sumOf { it.steps.size }) return index
      }
    }
    return -1
  }

  // First step of the nearest objective starting before the current step, or -1 when there is none.
  private fun getFirstStepIndexOfPreviousObjective(): Int {
    if (cursorSubject.hasComplete()) {
      val errMsg = "getFirstStepIndexOfPreviousObjective called after observable" +
        " has been disposed. Procedure id: $procedureUuid"
      EventLogger.logNonFatal(RuntimeException(errMsg))
      EventLogger.logMessage(errMsg, false)
      Timber.e(errMsg)
      return -1
    }

    val objectives = phaseProvider.currentPhase?.objectives
    if (objectives != null) {
      val currentCursor = cursorSubject.value ?: return -1
      // Starting from the total and subtracting backwards gives each objective's first step: for
      // 2, 3 and 4 steps, index becomes 5 and then 2.
      var index = objectives.sumOf { it.steps.size }
      objectives.reversed().forEach { objective ->
        index -= objective.steps.size
        // Strict comparison means a cursor on an objective's first step jumps to the start of the
        // objective before it: from step 2, the result is 0.
        if (index < currentCursor.currentStepIndex) return index
      }
    }
    return -1
  }

  fun goToStep(stepIndex: Int, isForcedUpdate: Boolean) {
    if (cursorSubject.hasComplete()) {
      val errMsg = "goToStep called after observable" +
        " has been disposed. Procedure id: $procedureUuid"
      EventLogger.logNonFatal(RuntimeException(errMsg))
      EventLogger.logMessage(errMsg, false)
      Timber.e(errMsg)
    } else {
      val currentCursor: ProcedureCursor? = cursorSubject.value
      if (currentCursor == null) {
        val errMsg = "goToStep() called with empty cursor. Procedure id: $procedureUuid"
        EventLogger.logNonFatal(RuntimeException(errMsg))
        EventLogger.logMessage(errMsg, false)
        Timber.e(errMsg)
      } else {
        // The old current index becomes previousStepIndex, and the phase id is carried over
        // unchanged.
        cursorSubject.onNext(
          ProcedureCursor(currentCursor.phaseId, currentCursor.currentStepIndex,
            stepIndex, isForcedUpdate))
      }
    }
  }

  fun endProcedure() {
    Timber.d(">> ending")
    // The final cursor is emitted before onComplete so subscribers still receive it; it needs at
    // least one entry in phaseIds.
    cursorSubject.onNext(
      ProcedureCursor(phaseIds[phaseIds.size - 1], -1, -1, false))
    cursorSubject.onComplete()
  }


  fun moveToPreviousStep() {
    if (cursorSubject.hasComplete()) {
      val errMsg = "onPreviousStep() called after observable" +
        " has been disposed. Procedure id: $procedureUuid"
      EventLogger.logNonFatal(RuntimeException(errMsg))
      EventLogger.logMessage(errMsg, false)
      Timber.e(errMsg)
    } else {
      val currentCursor: ProcedureCursor? = cursorSubject.value
      if (currentCursor == null) {
        val errMsg = "onPreviousStep() called with empty cursor. Procedure id: $procedureUuid"
        EventLogger.logNonFatal(RuntimeException(errMsg))
        EventLogger.logMessage(errMsg, false)
        Timber.e(errMsg)
      } else if (currentCursor.currentStepIndex > 0) {
        cursorSubject.onNext(
          ProcedureCursor(
            currentCursor.phaseId, currentCursor.currentStepIndex,
            currentCursor.currentStepIndex - 1, false))
      }
    }
  }


}
