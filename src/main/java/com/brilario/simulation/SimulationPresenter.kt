/*
 * Drives the step-visuals screen behind SimulationView. showStep builds and orders the step's
 * widgets and loads its image or video. showLoading keeps only completed widgets and then either
 * starts video playback or posts the transition callback. onTransitionComplete dismisses the
 * widgets and reports the finished step to the controller. setProgress adds a results summary and
 * onFinish animates it away. These methods share binding, resultsSummary and stepData, and most
 * view work is skipped until bindLayout has set binding.
 */
package com.brilario.simulation

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import arrow.core.None
import arrow.core.Some
import com.brilario.R
import com.brilario.core.dialog.AlertDialog
import com.brilario.core.extensions.addTransitionCallbacks
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showDialog
import com.brilario.core.extensions.showToast
import com.brilario.core.extensions.visible
import com.brilario.doximity.DoximityActivity
import com.brilario.doximity.VerificationDialogFragment
import com.brilario.profile.automaticshare.list.ViewClickHandler
import com.brilario.simulation.data.StepData
import com.brilario.simulation.databinding.StepVisualsBinding
import com.brilario.simulation.transition.TransitionActivity
import com.brilario.simulation.transition.TransitionDialogModel
import com.brilario.simulation.ui.result.ActionCallback
import com.brilario.simulation.ui.result.ClickHandler
import com.brilario.simulation.ui.result.SummaryView
import com.brilario.simulation.ui.stepvisuals.CallbackDispatcher
import com.brilario.simulation.ui.stepvisuals.StepVisualPresenter
import com.brilario.simulation.ui.widgets.CompleteWidgetPredicate
import com.brilario.simulation.ui.widgets.DismissIncompleteWidgets
import com.brilario.simulation.ui.widgets.PriorityComparator
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.WidgetManager
import com.brilario.simulation.ui.widgets.WidgetViewFactory
import com.brilario.simulation.utils.coordinates.ScreenConfig
import com.brilario.simulation.utils.ViewVisibilityUtils
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * host is nullable and mutable, so every method that needs the activity returns early when host or
 * its activity is null.
 */
class SimulationPresenter(
    var host: SimulationHost?,
    val controller: SimulationController,
    val stepWidgets: WidgetManager,
    val stepVisuals: StepVisualPresenter,
) : SimulationView {

    /**
     * Set by bindLayout; until then, methods that read it return early or skip their view work.
     */
    var binding: StepVisualsBinding? = null
    /**
     * Holds the summary currently shown by setProgress; onFinish's posted removal clears it only
     * if it still points at the removed view.
     */
    var resultsSummary: SummaryView? = null
    /**
     * Holds the last step given to showStep; setProgress reads its phase name for the summary
     * title and uses an empty title when it is absent.
     */
    var stepData: StepData? = null

    override fun showLoading() {
        val widgetManager = stepWidgets
        // Each widget first goes through DismissIncompleteWidgets, and only those matching
        // CompleteWidgetPredicate are kept; three widgets with one complete leave a one-item list.
        val remaining = widgetManager.widgets.asSequence()
            .onEach(DismissIncompleteWidgets)
            .filter(CompleteWidgetPredicate)
            .toMutableList()
        widgetManager.widgets = remaining
        val container = binding?.videoContainer
        // Kept widgets are reattached to the video container, and this is skipped when there is no
        // binding.
        if (remaining.isNotEmpty() && container != null) {
            for (widget in widgetManager.widgets) {
                widget.onAttachedToLayout(container)
            }
        }

        val visuals = stepVisuals
        Timber.d("transitionToNextStep: video? %s", visuals.isVideo)
        if (visuals.isVideo) {
            val player = visuals.controller
            // Playback is requested either way; ready is true only when the player is not loading
            // and its playback state is not 1, and it only picks the log message. A null inner
            // player counts as ready.
            val ready = if (player != null) {
                player.player?.playWhenReady = true
                player.player?.isLoading != true && player.player?.playbackState != 1
            } else {
                false
            }
            if (ready) {
                Timber.d("transitionToNextStep():video is ready. Play it!")
            } else {
                Timber.d("transitionToNextStep():video is not ready yet.")
            }
        } else {
            // For an image-only step the video view is hidden and the transition callback is
            // dispatched instead of waiting for playback.
            visuals.binding?.videoView?.visible(false)
            if (visuals.playbackCallbacks != null) {
                // Posting defers onTransitionComplete until after showLoading returns. The callbacks
                // are read again inside the post, so ones cleared in between are not called.
                visuals.handler.post(CallbackDispatcher(visuals, 0))
            } else {
                Timber.d("no ITransitionListener registered; this could be a problem!")
            }
        }
        // The overlay is raised in its parent's drawing order only while widgets remain.
        if (widgetManager.widgets.isNotEmpty()) {
            visuals.binding?.overlay?.bringToFront()
        }
    }

    override fun setControlsEnabled(enabled: Boolean) {
        // Both the binding and its nullable toolbar must exist, otherwise nothing changes.
        val binding = this.binding ?: return
        val toolbar = binding.toolbar ?: return

        // Enabling shows the exit button and toolbar and fades the container to transparent,
        // hiding it only when the fade ends; disabling just hides the toolbar.
        if (enabled) {
            binding.layoutNavigation.simulationButtonExit.show()
            binding.container.animate()
                .alpha(0f)
                .withEndAction { binding.container.hide() }
                .start()
            toolbar.root.show()
        } else {
            toolbar.root.hide()
        }
    }

    override fun showTransition(model: TransitionDialogModel) {
        val activity = host?.activity ?: return
        val intent = Intent(activity, TransitionActivity::class.java)
        intent.putExtra("model", model)
        // The result comes back to the host activity's onActivityResult under request code 1001.
        activity.startActivityForResult(intent, 1001)
    }

    override fun showStep(stepData: StepData) {
        val widgetManager = stepWidgets
        // Widgets from the previous step are cleared and dismissed before new ones are built.
        widgetManager.completableWidgets.clear()
        widgetManager.dismissAll()
        var created: List<Widget> = emptyList()
        val widgetData = stepData.widgets ?: emptyList()
        val screenConfig = ScreenConfig(widgetManager.screenSize, widgetManager.stepCount)
        val overlay = widgetManager.binding?.overlay
        if (overlay != null) {
            // The factory turns each widget entry into a Widget and drops entries it maps to null,
            // then PriorityComparator orders the result; with no overlay the step gets no widgets.
            created = widgetData.asSequence()
                .mapNotNull(
                    WidgetViewFactory(
                        overlay,
                        widgetManager.availableHeight,
                        widgetManager.remainingHeight,
                        screenConfig,
                        widgetManager,
                    )
                )
                .sortedWith(PriorityComparator<Widget>())
                .toList()
        }
        widgetManager.widgets = created.toMutableList()
        // Only persistent widgets are tracked as completable, in a new list, so later reassignment
        // of widgets does not change it.
        widgetManager.completableWidgets = widgetManager.widgets
            .filter(Widget::isPersistent)
            .toCollection(ArrayList())
        widgetManager.binding?.overlay?.let { overlayView ->
            for (widget in widgetManager.widgets) {
                // Each view starts fully transparent before show() and before it is added to the
                // overlay.
                widget.view?.alpha = 0f
                widget.show()
                overlayView.addView(widget.view)
            }
        }

        val visuals = stepVisuals
        val model = stepData.stepVisuals
        Timber.d("prepare()")
        visuals.binding?.stepImage?.setImage(model.stepImage)
        visuals.binding?.stepImage?.bringToFront()
        val video = model.videoUri
        // showLoading and onSwipeNext later branch on this flag, so it is set for every step.
        visuals.isVideo = video.isSome()
        when (video) {
            is None -> visuals.binding?.videoView?.visible(false)
            is Some<Uri> -> {
                val uri = video.value
                visuals.binding?.videoView?.visible(true)
                Timber.d("video uri return: %s", uri)
                visuals.controller?.videoSource?.loadVideo(uri)
            }
        }

        // Navigation buttons come back with animation after the step content is prepared.
        setNavigationButtonsVisible(enabled = true, animated = true)
        // Stored last, so setProgress sees this step's phase.
        this.stepData = stepData
    }

    override fun setProgress(current: Int, total: Int, bestScore: Float?) {
        // Any summary already shown starts its exit animation first, so a repeated call replaces
        // it instead of stacking summaries.
        onFinish()

        Timber.d("Show results summary: $current / $total")
        val activity = host?.activity ?: return
        val summary = SummaryView(activity)
        summary.resultListener = ResultsListenerAdapter(this)
        val phaseName = stepData?.phase?.name
        val percentage = androidx.activity.Analytics.percent(current, total)
        val summaryBinding = summary.binding
        summaryBinding.resultPercent.setTextColor(summary.colorForPercent(percentage))
        summaryBinding.resultPercent.text = "$percentage%"
        summaryBinding.resultCount.text = "$current/$total"

        summaryBinding.phaseTitle.text = phaseName ?: ""
        summaryBinding.congratsIcon.hide()
        summaryBinding.congratsText.hide()

        // No previous best, or a result above it, counts as improved. For example, 70 against a
        // best of 85f is not improved, so the best row shows " 85.0%" colored as for 85; with 90,
        // or with no best, the row is hidden.
        val hasImproved = bestScore == null || percentage > bestScore
        summaryBinding.bestResult.visible(!hasImproved)
        if (bestScore != null) {
            val previousBestScore = bestScore.takeUnless { hasImproved }
            if (previousBestScore != null) {
                val builder = SpannableStringBuilder()
                val label = "${summary.context.getString(R.string.sim_test_summary_best)}:"
                val labelText = SpannableString(label)
                // The label gets the grey subtext style and the score its own color, and each span
                // covers its whole piece.
                labelText.setSpan(
                    TextAppearanceSpan(summary.context, R.style.TextSubTextGrey),
                    0,
                    label.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                )
                builder.append(labelText)
                val score = " $previousBestScore%"
                val colorSpan = ForegroundColorSpan(
                    summary.colorForPercent(previousBestScore.roundToInt())
                )
                val scoreText = SpannableString(score)
                scoreText.setSpan(colorSpan, 0, score.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                builder.append(scoreText)
                summaryBinding.bestResult.text = builder
            }
        }

        // Finish and retry reach the result listener once; the exit button asks it to retry on every tap.
        summaryBinding.finishButton.setOnClickListener(ViewClickHandler(summary, 9))
        summaryBinding.retryButton.setOnClickListener(ClickHandler(summary, 0))
        summaryBinding.exitButton.setOnClickListener(SimulationClickListener(summary, 4))
        // animateIn is posted, so it runs after addView below has attached the summary.
        summaryBinding.summaryLayout.post { summary.animateIn() }
        resultsSummary = summary
        binding?.videoContainer?.addView(summary)

        // Navigation buttons hide at once while the summary is up.
        setNavigationButtonsVisible(enabled = false, animated = false)
    }

    override fun hidePlayer() {
        val binding = this.binding ?: return
        with(binding) {
            val exitButton = layoutNavigation.simulationButtonExit
            // INVISIBLE keeps the exit button's space in the layout.
            exitButton.visibility = View.INVISIBLE

            // Offline models hide the error image and replace the title and caption texts.
            if (controller.simulationModel.isOffline) {
                errorImage.hide()
                titleView.setText(R.string.no_test_info_error)
                captionView.setText(R.string.common_ok)
            }

            // The container fades in from transparent and only then brings the navigation buttons
            // back; tapping the card runs setControlsEnabled(true), which fades it out again.
            container.alpha = 0f
            container.show()
            container.animate().alpha(1f).withEndAction { setNavigationButtonsVisible(true, animated = true) }.start()

            cardView.setOnClickListener { setControlsEnabled(enabled = true) }
        }
    }

    override fun showError() {
        val activity = host?.activity ?: return
        // VERIFY opens DoximityActivity with request code 1010 and SKIP goes straight to the
        // controller's verification handling; host is read again inside the callback because it
        // may change while the dialog is open.
        VerificationDialogFragment.show(activity) { action ->
            when (action) {
                VerificationDialogFragment.VerificationChoice.VERIFY -> {
                    host?.activity?.let {
                        it.startActivityForResult(Intent(it, DoximityActivity::class.java), 1010)
                    }
                }
                VerificationDialogFragment.VerificationChoice.SKIP -> controller.handleVerificationResult()
            }
        }
    }

    override fun setPlaying(playing: Boolean) {
        // playing selects the test title, otherwise the learn title; only the positive exit button
        // acts, and it hides the replay controls through the host.
        val stringRes = if (playing) {
            R.string.phase_resume_test_title
        } else {
            R.string.phase_resume_learn_title
        }
        val activity = host?.activity ?: return
        val title = activity.getString(stringRes)
        val exitTitle = activity.getString(R.string.phase_resume_learn_exit_button_title)
        activity.showDialog(
            AlertDialog.create(
                title = title,
                negativeButton = activity.getString(R.string.common_cancel),
                positiveButton = exitTitle,
                onPositiveClick = { setReplayVisible(visible = false) },
            )
        )
    }

    override fun onPlayerError() {
        host?.activity?.let {
            it.showToast(R.string.sim_video_error)
        }
    }

    override fun onTransitionComplete() {
        // Widget callbacks get onExit and all widgets are dismissed only when any widgets exist;
        // the controller is told the step completed in every case.
        stepWidgets
            .takeIf { it.widgets.isNotEmpty() }
            ?.let { manager ->
                manager
                    .takeIf { it.widgets.isNotEmpty() }
                    ?.let { it.callbacks?.onExit() }
                manager.dismissAll()
            }
        controller.onStepCompleted()
    }

    override fun onFinish() {
        Timber.d("Removing results summary")
        // There is nothing to remove when no summary is shown.
        val summary = resultsSummary ?: return
        // Removal is posted to the summary's queue from the transition callback, and
        // resultsSummary is cleared only if setProgress has not since replaced it.
        val finalStep: () -> Unit = {
            summary.post {
                binding?.videoContainer?.removeView(summary)
                if (resultsSummary === summary) resultsSummary = null
            }
        }
        val constraints = ConstraintSet()
        val summaryBinding = summary.binding
        constraints.clone(summaryBinding.summaryLayout)
        // Moving both guidelines to 1f pushes the background and card to the far end of the
        // layout, which forms the exit animation.
        constraints.setGuidelinePercent(R.id.background_guideline, 1f)
        constraints.setGuidelinePercent(R.id.card_guideline, 1f)
        val transition = androidx.transition.AutoTransition()
        transition.addTransitionCallbacks(ActionCallback(finalStep))
        val layout = summaryBinding.summaryLayout
        // beginDelayedTransition has to come before applyTo so the constraint change is animated
        // instead of applied at once.
        TransitionManager.beginDelayedTransition(layout, transition)
        constraints.applyTo(layout)
    }

    fun bindLayout(binding: StepVisualsBinding) {
        // This must run before the other view methods, which return early or skip work while
        // binding is null.
        this.binding = binding
        binding.layoutNavigation.simulationButtonExit.setOnClickListener { controller.handleExit() }
        // Tapping the image asks the controller's view to run showLoading, the same path that
        // onSwipeNext takes.
        binding.imageView.setOnClickListener { controller.view?.showLoading() }
    }

    fun onSwipeNext() {
        Timber.d("onSwipeNext")

        // Swipes are ignored while a video plays, so a step cannot be advanced mid-video by
        // swiping.
        if (stepVisuals.isPlayingVideo()) {
            Timber.d("> ignoring navigation; playing video")
        } else {
            controller.view?.showLoading()
        }
    }

    fun setNavigationButtonsVisible(enabled: Boolean, animated: Boolean) {
        // The exit and next buttons always share one visibility, and nothing happens without a
        // binding.
        binding?.layoutNavigation?.let { navigation ->
            ViewVisibilityUtils.setVisibilityAnimated(navigation.simulationButtonExit, enabled, animated)
            ViewVisibilityUtils.setVisibilityAnimated(navigation.simulationButtonNext, enabled, animated)
        }
    }

    override fun setReplayVisible(visible: Boolean) {
        // A null host ignores the call.
        host?.setControlsVisible(visible)
    }
}
