package com.brilario.simulation.ui.draggabletimeline

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.SelectDraggableStepEvent
import com.brilario.analytics.generated.instances.InteractionEvent
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.simulation.SimulationAssetRepository

/**
 * Presenter that manages logic related to the timeline
 */
class DraggableTimelinePresenter(
    internal val schedulerProvider: SchedulerProvider,
    val imageLoader: SimulationAssetRepository?
) {
    internal val disposables = io.reactivex.disposables.CompositeDisposable()

    var listener: DraggableTimelineView? = null

    var steps: List<DraggableTimelineStepModel> = emptyList()
    /**
     * -1 means no step yet. onStepChanged and onStepTapped index steps with these values and throw
     * while they are still -1.
     */
    var currentStepIndex = -1
    var selectedStepIndex: Int = -1
    var procedureId = ""
    var phaseId = ""

    /* Receives the image of the step currently under the cursor */
    val imageSubject = io.reactivex.subjects.BehaviorSubject.create<SimAssetObjectModel>()

    companion object {
        /**
         * Convenience function for counting the number of steps in each objective
         */
        fun countStepsByObjective(list: List<DraggableTimelineStepModel>): List<Int> =
            list.groupBy { it.objective }.map { it.value.size }.toList()
    }

    /**
     * When the step under the cursor differs from the selected one, it is only highlighted.
     * Otherwise the selected step's state is refreshed.
     */
    fun onStepChanged() {
        if (currentStepIndex != selectedStepIndex) {
            listener?.highlightStep(currentStepIndex)
        } else {
            listener?.updateStepState(selectedStepIndex, steps[selectedStepIndex].isGallery)
        }
        val defaultEvent = InteractionEvent.DraggableTimelineCancelButton()
        // The event reuses the default instance's action with this phase and procedure.
        Analytics.track(InteractionEvent.DraggableTimelineCancelButton(defaultEvent.action, phaseId, procedureId))
    }

    fun onStepTapped() {
        listener?.updateStepState(currentStepIndex, steps[currentStepIndex].isGallery)
        Analytics.track(InteractionEvent.DraggableTimelineSelectedStep(currentStepIndex.toString(), phaseId, procedureId))
        Analytics.track(SelectDraggableStepEvent(phaseId, procedureId))
    }
}
