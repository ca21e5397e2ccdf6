/*
 * Renders each NavigationModel onto the timeline views; the binder is itself a function of the
 * model, so each update is passed to invoke. Visibility of the bar, labels and button follows
 * displayMode, and the progress bar gets the phase groupings and indices. The counter shows either
 * the overall step position or a question count that skips non-completable steps. In TIMELINE mode
 * a runnable clears the action button's text after ten seconds. pendingClear holds that runnable
 * so a later update or a detach can cancel it and a reattach can post it again.
 */
package com.brilario.simulation.ui.navigationtimeline

import android.view.View
import android.widget.TextView
import com.brilario.R
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.setVisibleOrHidden
import com.brilario.core.extensions.show
import com.brilario.domain.simulation.models.NavigationModel
import com.brilario.domain.simulation.models.NavigationModel.DisplayMode
import com.brilario.simulation.databinding.StepVisualsBinding
import com.brilario.simulation.ui.navigationtimeline.timeline.ProgressTimeline
import com.brilario.simulation.ui.navigationtimeline.timeline.model.TimeLineViewModel
import java.util.Locale

/**
 * Applies NavigationModel updates to the navigation timeline views.
 */
class NavigationModelBinder(
    val binding: StepVisualsBinding,
    val controller: TimelineProgressController,
) : (NavigationModel) -> Unit {
    /**
     * The single outstanding clear runnable, or null; invoke, the posted runnable and the attach
     * listener all read and reset it.
     */
    private var pendingClear: Runnable? = null

    init {
        binding.navigationTimeline.actionButton.addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    pendingClear?.let {
                        v.removeCallbacks(it)
                        // The detach handler removed the callback, so reattaching posts it again
                        // with the full 10-second delay rather than the time that was left.
                        v.postDelayed(it, 10000L)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // pendingClear is kept so the attach handler can repost it.
                    pendingClear?.let { v.removeCallbacks(it) }
                }
            }
        )
    }

    override fun invoke(model: NavigationModel) {
        val timeline = binding.navigationTimeline
        val startButton: View = timeline.actionButton
        val beginLabel: TextView = timeline.leftLabelView
        val phaseLabel: TextView = timeline.rightLabelView
        val progressView: ProgressTimeline = timeline.progressTimeline
        // Every update cancels the earlier clear first, so only the latest TIMELINE update can
        // blank the button, and the other modes leave nothing pending.
        pendingClear?.let { startButton.removeCallbacks(it) }
        pendingClear = null

        when (model.displayMode) {
            DisplayMode.TIMELINE -> {
                progressView.show()
                phaseLabel.show()
                beginLabel.show()
                startButton.show()
                // Clears the button's text after a delay
                val dispatcher = RunnableDispatcher(startButton, 0)
                val clear = Runnable {
                    // Reset before running so the attach listener does not repost a clear that has
                    // already happened.
                    pendingClear = null
                    dispatcher.run()
                }
                pendingClear = clear
                startButton.postDelayed(clear, 10000L)
            }
            DisplayMode.QUESTION_COUNT, DisplayMode.HIDDEN -> {
                progressView.hide()
                phaseLabel.hide()
                beginLabel.hide()
                startButton.hide()
            }
        }

        // Set in every mode, even while the label is hidden.
        beginLabel.text = model.phaseName
            .uppercase(Locale.ROOT)

        progressView.setState(
            TimeLineViewModel(
                model.phaseGroupings,
                model.objectiveIndex,
                model.stepIndex,
            )
        )

        // Read on each update, so a change to the preference shows at the next model.
        val isStudioModeEnabled =
            controller.preferences.prefs.getBoolean("STUDIO_MODE_ENABLED", false)
        binding.navigationTimeline.controlsLayout.setVisible(isStudioModeEnabled)
        if (isStudioModeEnabled) {
            binding.navigationTimeline.statusView.text = "Step code: ${model.stepCode}"
            if (model.displayMode != DisplayMode.HIDDEN) {
                val totalSteps = model.totalSteps
                // The completed count is a zero-based overall step index, so max is totalSteps -
                // 1; for example, 10 steps gives positions 0 to 9.
                binding.navigationTimeline.seekBar.max = totalSteps - 1
                binding.navigationTimeline.seekBar.progress =
                    TimelineProgressController.computeCompletedCount(model)
            }
        }

        val isTimeline = model.displayMode == DisplayMode.TIMELINE
        phaseLabel.text = if (isTimeline) model.objectiveName else ""

        // statusView is hidden outside TIMELINE, even when studio mode has just set its text.
        binding.navigationTimeline.statusView.setVisibleOrHidden(isTimeline)

        val counterView = binding.navigationTimeline.titleView
        val totalCompleted = TimelineProgressController.computeCompletedCount(model)
        if (isTimeline) {
            val totalSteps = model.totalSteps
            counterView.show()
            // Adds 1 for a one-based position; for example, phaseGroupings [3, 4], objective 1,
            // step 2 gives 3 + 2 = 5, shown as "6/7".
            counterView.text = "${totalCompleted + 1}/$totalSteps"
        } else if (model.displayMode == DisplayMode.QUESTION_COUNT) {
            val questionIndex = totalCompleted
            val completableIndices = model.completableSteps
            // completableSteps is indexed by the overall step index; a non-completable step hides
            // the counter while INVISIBLE keeps its space.
            if (!completableIndices[questionIndex]) {
                counterView.visibility = View.INVISIBLE
            } else {
                // Example: completableSteps [true, false, true, true], index 2, totalSteps 4.
                // One skipped step comes before, so the question is 2 and the total is 4 − 1 = 3,
                // giving "2/3".
                val nonCompletableBefore = completableIndices.take(questionIndex).count { !it }
                val question = questionIndex - nonCompletableBefore + 1
                val totalQuestions = model.totalSteps - completableIndices.count { !it }
                counterView.show()
                counterView.text = counterView.context
                    .getString(R.string.simulation_step_progress_phase_text) +
                    "$question/$totalQuestions"
            }
        } else {
            // HIDDEN mode keeps the counter's layout space but shows nothing.
            counterView.visibility = View.INVISIBLE
        }

    }
}
