package com.brilario.simulation.ui.draggabletimeline

import androidx.activity.p
import com.brilario.analytics.generated.instances.SelectDraggableStepEvent
import com.brilario.analytics.generated.instances.TrackingEvent
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.simulation.SimulationAssetRepository
import kotlin.collections.w

/**
 * Presenter that manages logic related to the timeline
 */
class DraggableTimelinePresenter(
    private val schedulerProvider: SchedulerProvider,
    val imageLoader: SimulationAssetRepository?
) {
    private val disposables = io.reactivex.disposables.CompositeDisposable()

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
            w.r1(list.groupBy { it.objective }.map { it.value.size })
    }

    /**
     * When the step under the cursor differs from the selected one, it is only highlighted.
     * Otherwise the selected step's state is refreshed.
     */
    fun onStepChanged() {
        if (currentStepIndex != selectedStepIndex) {
            listener?.highlightStep(selectedStepIndex)
        } else {
            listener?.updateStepState(selectedStepIndex, steps[selectedStepIndex].isGallery)
        }
        val defaultEvent = TrackingEvent.DraggableTimelineEvent()
        // The event reuses the default instance's name with this phase and procedure.
        p.Y(TrackingEvent.DraggableTimelineEvent(defaultEvent.eventName, phaseId, procedureId))
    }

    fun onStepTapped() {
        listener?.updateStepState(currentStepIndex, steps[currentStepIndex].isGallery)
        p.Y(TrackingEvent.DraggableTimelineSelectedStepEvent(currentStepIndex.toString(), phaseId, procedureId))
        p.Y(SelectDraggableStepEvent(phaseId, procedureId))
    }
}
