package com.brilario.simulation.ui.draggabletimeline

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * The implementation of the touch listener for the timeline, which handles the sliding of the draggable handle to allow
 * users to access specific items in the timeline phase, and the tapping of the marker object for the phase step
 */
internal class TimelineTouchListener(
    private val activity: DraggableTimelineActivity,
    private val unitWidth: Float,
    private val currentPhase: DraggableTimelinePhaseModel,
) : View.OnTouchListener {
    /**
     * Always returns true, so this listener consumes every event of the gesture, including ones it
     * does not handle.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps the finger's offset from the timeline's left edge, so a move keeps that
                // grip point under the finger. The next two fields keep the raw down point for the
                // tap test.
                activity.dragStartX = event.rawX - activity.binding.timeline.x
                activity.dragStartY = event.rawX
                activity.dragTrackWidth = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                // A release within 10 px of the down point on both axes counts as a tap, not a
                // drag. For example, down at (100, 200) and up at (108, 195) is a tap.
                if (abs(activity.dragStartY - event.rawX) < 10 &&
                    abs(activity.dragTrackWidth - event.rawY) < 10
                ) {
                    val location = IntArray(2)
                    activity.binding.cursorView.getLocationOnScreen(location)
                    // The bounds are strict, so a tap exactly on the cursor view's edge does not
                    // count.
                    if (event.rawX > location[0] &&
                        event.rawX < location[0] + activity.binding.cursorView.width
                    ) {
                        if (event.rawY > location[1] &&
                            event.rawY < location[1] + activity.binding.cursorView.height
                        ) {
                            if (activity.presenter.currentStepIndex >= 0) {
                                activity.presenter.onStepTapped()
                            }
                        }
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val handlePositionOnTimeline =
                    event.rawX - activity.dragStartX // The moving position of the handlebar
                val unitWidthInPortions =
                    activity.minSpacingPx // The padding kept at both ends of the timeline
                val screenCenter = activity.screenWidthPx // The width of the screen
                val totalphaseLength = activity.binding.timeline.width
                val phaseSteps = currentPhase.steps
                // Now work out the current point on the timeline under the cursor
                val cursorX = handlePositionOnTimeline
                // The left end may not pass half the screen width minus the padding. The right end
                // may not come nearer than the padding past it. With width 1080, padding 40 and
                // length 1000, the range is -420 to 500.
                val cursorMaxX = (screenCenter / 2).toFloat() - unitWidthInPortions
                val cursorMinX = (screenCenter / 2).toFloat() - totalphaseLength + unitWidthInPortions
                // Move the timeline element underneath the cursor so that information about the timeline can be returned
                // accurately
                val positionToQuery =
                    when {
                        cursorX > cursorMaxX -> cursorMaxX
                        cursorX + totalphaseLength < (screenCenter / 2).toFloat() + unitWidthInPortions -> cursorMinX
                        else -> cursorX
                    }
                // Clamp the positionToQuery between the ends
                activity.presenter.listener?.setDragPosition(positionToQuery, unitWidth)
                // This is the offset along the timeline under the screen middle. For example,
                // position 300 in the case above gives 240.
                val midpointToQuery = (screenCenter / 2).toFloat() - positionToQuery
                // Length of the timeline, 50 per step
                val stepCount = phaseSteps.size * 50
                // Picks the first step whose endX lies past the midpoint, so steps must be ordered
                // by endX. If none does, it falls back to the last step.
                val step =
                    phaseSteps.firstOrNull { it.endX > midpointToQuery } ?: phaseSteps.last()
                activity.presenter.listener?.showObjectiveTitle(
                    step.objectiveName,
                    step.stepNumber,
                    null,
                )
                // stepNumber is 1-based, while currentStepIndex is 0-based and indexes steps in
                // onStepTapped.
                activity.presenter.currentStepIndex = step.stepNumber - 1
                val viewModel = DraggableTimelineViewModel(
                    phaseGroupings = DraggableTimelinePresenter.countStepsByObjective(phaseSteps),
                    objectiveIndex = step.objective,
                    stepIndex = step.stepInObjective,
                    currentPositionOnTimeline = midpointToQuery,
                    lengthOfTimeline = stepCount.toFloat(),
                    sizeOfSectionPadding = unitWidthInPortions,
                )
                activity.presenter.listener?.render(viewModel)
                step.stepImage?.let { activity.presenter.imageSubject.onNext(it) }
            }
        }
        return true
    }
}
