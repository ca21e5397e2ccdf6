/*
 * Full-screen picker for a step within a phase, launched with the phase, the current step and a
 * test-mode flag in its Intent. onCreate inflates the layout and builds the DI graph to obtain the
 * presenter. It then registers itself as the presenter's listener, seeds the presenter with the
 * phase's steps and indices, and drives the first render through that listener. Afterwards the
 * presenter calls back through the DraggableTimelineView methods to move the cursor, show titles
 * and thumbnails, and finish. Cancelling returns RESULT_CANCELED with the starting step, choosing
 * a step returns result code 1000 with the new one, and the step-image pipeline runs only between
 * onResume and onPause.
 */
package com.brilario.simulation.ui.draggabletimeline

import androidx.viewbinding.ViewBindings

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.getParcelableExtraCompat
import com.brilario.core.extensions.hideView
import com.brilario.core.extensions.loadBitmapInto
import com.brilario.core.extensions.postLayoutAction
import com.brilario.simulation.databinding.TimelineBinding
import com.brilario.simulation.di.DaggerSimulationComponent
import com.brilario.simulation.di.SimulationArgs
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import arrow.core.Option

class DraggableTimelineActivity : AppCompatActivity(), DraggableTimelineView {
    lateinit var presenter: DraggableTimelinePresenter
    /**
     * Views are bound by hand: each required id is looked up in turn, and missingId advances just
     * before each lookup, so the exception names the first id absent from the layout.
     * Initialization is unsynchronized (NONE), so the first access must happen on the UI thread,
     * as it does in onCreate.
     */
    val binding: TimelineBinding by lazy(LazyThreadSafetyMode.NONE) {
        val root = layoutInflater.inflate(R.layout.fragment_draggable_timeline, null, false)
        // Id of the first required view that could not be found
        var missingId = R.id.drag_cancel_button
        val cancelButton = ViewBindings.findChildViewById(root, R.id.drag_cancel_button) as TextView?
        if (cancelButton != null) {
            missingId = R.id.drag_check_select_step
            val checkSelectStep = ViewBindings.findChildViewById(root, R.id.drag_check_select_step) as ImageView?
            if (checkSelectStep != null) {
                missingId = R.id.drag_current_step_arrow
                val currentStepArrow = ViewBindings.findChildViewById(root, R.id.drag_current_step_arrow) as ImageView?
                if (currentStepArrow != null) {
                    missingId = R.id.drag_new_step_arrow
                    val newStepArrow = ViewBindings.findChildViewById(root, R.id.drag_new_step_arrow) as ImageView?
                    if (newStepArrow != null) {
                        missingId = R.id.drag_objective_title
                        val objectiveTitle = ViewBindings.findChildViewById(root, R.id.drag_objective_title) as TextView?
                        if (objectiveTitle != null) {
                            missingId = R.id.drag_progress_timeline
                            val progressTimeline = ViewBindings.findChildViewById(root, R.id.drag_progress_timeline) as DraggableTimeline?
                            if (progressTimeline != null) {
                                missingId = R.id.drag_step_number_text
                                val stepNumberText = ViewBindings.findChildViewById(root, R.id.drag_step_number_text) as TextView?
                                if (stepNumberText != null) {
                                    missingId = R.id.drag_step_thumbnail
                                    val stepThumbnail = ViewBindings.findChildViewById(root, R.id.drag_step_thumbnail) as ImageView?
                                    if (stepThumbnail != null) {
                                        missingId = R.id.drag_step_total_text
                                        val stepTotalText = ViewBindings.findChildViewById(root, R.id.drag_step_total_text) as TextView?
                                        if (stepTotalText != null) {
                                            missingId = R.id.draggable_timeline_guideline
                                            if (ViewBindings.findChildViewById(root, R.id.draggable_timeline_guideline) as Guideline? != null) {
                                                missingId = R.id.main_draggable_area
                                                val mainDraggableArea: View? = ViewBindings.findChildViewById(root, R.id.main_draggable_area)
                                                if (mainDraggableArea != null) {
                                                    return@lazy TimelineBinding(
                                                        root as ConstraintLayout,
                                                        stepTotalText, checkSelectStep, currentStepArrow, newStepArrow,
                                                        stepNumberText, progressTimeline, cancelButton, stepThumbnail,
                                                        objectiveTitle, mainDraggableArea
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; the Guideline is checked for presence but is
        // not passed to TimelineBinding.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }
    internal val screenWidthPx by lazy { resources.displayMetrics.widthPixels }
    internal val minSpacingPx: Float by lazy { resources.getDimension(R.dimen.min_to_small_spacing) }
    /**
     * Timestamp of the thumbnail currently shown; showStepImage drops any bitmap that is not
     * strictly newer.
     */
    private var lastThumbnailTime = 0L
    /**
     * The step the screen was opened with; cancelling reports it back.
     */
    private var initialStep = DEFAULT_INDEX
    var dragStartX = 0f
    var dragStartY = 0f
    var dragTrackWidth = 0f

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun showPhase(phase: DraggableTimelinePhaseModel, currentPosition: Float) {
        // Each call replaces the previous touch listener on separator, starting the new one from
        // currentPosition.
        binding.separator.setOnTouchListener(TimelineTouchListener(this, currentPosition, phase))
    }

    fun finishWithStep(stepIndex: Int) {
        // Uses RESULT_CANCELED, unlike the 1000 from updateStepState, so the caller can tell a
        // cancel from a choice; both the label click and back press pass initialStep.
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("current_step", stepIndex))
        finish()
    }

    override fun render(viewModel: DraggableTimelineViewModel) {
        binding.timeline.setState(viewModel)
    }

    override fun highlightStep(stepIndex: Int) {
        // The step under the cursor differs from the selected one: its title is shown without
        // leaving the screen.
        val step = presenter.steps.getOrNull(stepIndex) ?: return
        showObjectiveTitle(step.objectiveName, step.stepNumber, null)
    }

    override fun updateSectionOffset(sectionOffset: Float, timelineLength: Int) {
        with(binding) {
            timeline.layoutParams.width = timelineLength
            timeline.postLayoutAction(AlignMarkersAction(this, sectionOffset))
        }
    }

    override fun updateStepState(newStep: Int, animate: Boolean) {
        val data = Intent().putExtra("new_step", newStep)
        // The cursor view is hidden first only for an animated change, and finishing goes through
        // finishAfterTransition so any exit transition can play.
        setResult(1000, data)
        if (animate) hideView(binding.cursorView)
        finishAfterTransition()
    }

    override fun setDragPosition(startPosition: Float, secondPosition: Float) {
        with(binding) {
            timeline.x = startPosition
            // Centres endIcon on the point secondPosition pixels along the timeline: with the
            // timeline at 100, secondPosition 40 and a 20 px icon, endIcon.x = 140 - 10 = 130.
            endIcon.x = (timeline.x + secondPosition) - (endIcon.width / 2)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showObjectiveTitle(objectiveName: String, stepNumber: Int, totalSteps: Long?) {
        with(binding) {
            startTimeView.text = objectiveName
            endTimeView.text = stepNumber.toString()
            // Only a non-null total overwrites currentTimeView, so highlightStep can change the
            // name and number while keeping the last total.
            totalSteps?.let { currentTimeView.text = "/$it" }
        }
    }

    override fun showStepImage(bitmap: Bitmap?, timestamp: Long) {
        // Equal or older timestamps are ignored, so a slow load that finishes after a newer one
        // cannot overwrite it; for example, after showing timestamp 7, a bitmap stamped 5 or 7 is
        // dropped.
        if (bitmap != null && lastThumbnailTime < timestamp) {
            binding.startIcon.loadBitmapInto(bitmap, requestOptions = RequestOptions().transform(CenterCrop(), RoundedCorners(16)), quality = 36)
            lastThumbnailTime = timestamp
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here performs the lazy inflation, which throws if the layout lacks a
        // required view.
        setContentView(binding.rootView)
        val applicationComponent = l0.appComponent(applicationContext)
        val simulationArgs = SimulationArgs(this, intent.getBooleanExtra("is_test_mode", false))
        val simulationComponent = DaggerSimulationComponent(simulationArgs, applicationComponent)
        presenter = simulationComponent.draggableTimelinePresenter.get()

        with(binding) {
            labelView.setOnClickListener { finishWithStep(initialStep) }
            startIcon.setOnClickListener { presenter.onStepTapped() }
        }

        // Set before the listener?. calls below, which reach this activity only through this
        // field.
        presenter.listener = this
        val phase = intent.getParcelableExtraCompat("current_phase", DraggableTimelinePhaseModel::class.java)
            ?: DraggableTimelinePhaseModel()
        initialStep = intent.getIntExtra("current_step", 0)
        val phasePadding = minSpacingPx
        val steps = phase.steps
        // The index is clamped only to choose the step shown: with 4 steps, 9 gives index 3 and -2
        // gives 0. The presenter still receives initialStep as passed.
        val step = steps[Math.max(0, Math.min(steps.size - 1, initialStep))]
        step.stepImage?.let { presenter.imageSubject.onNext(it) }
        // Timeline length grows linearly with the step count; for example, 12 steps give 600 px,
        // the width later set by updateSectionOffset.
        val timelineLength = steps.size * 50
        presenter.steps = steps
        presenter.selectedStepIndex = initialStep
        presenter.currentStepIndex = initialStep
        presenter.phaseId = phase.phaseId
        presenter.procedureId = phase.procedureId
        // step.startX seeds the section offset, the view model and the touch listener alike.
        val position = step.startX
        presenter.listener?.updateSectionOffset(position, timelineLength)
        presenter.listener?.showObjectiveTitle(step.objectiveName, step.stepNumber, steps.size.toLong())
        val timelineViewModel = DraggableTimelineViewModel(
            DraggableTimelinePresenter.countStepsByObjective(steps),
            step.objective,
            step.stepInObjective,
            position,
            timelineLength.toFloat(),
            phasePadding
        )
        presenter.listener?.render(timelineViewModel)
        presenter.listener?.showPhase(phase, position)
        addBackPressedCallback({ finishWithStep(initialStep) }, false)
    }

    override fun onPause() {
        // clear() rather than dispose() keeps the CompositeDisposable reusable, so onResume can
        // add a fresh subscription each time the screen returns.
        presenter.disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Immersive sticky full screen with hidden navigation
        window.decorView.apply { systemUiVisibility = 5638 }
        val timelinePresenter = presenter
        val schedulerProvider = timelinePresenter.schedulerProvider
        // Only the newest step image waits while one loads; each is loaded in turn and handed to
        // the view on the main thread.
        val thumbnailRequests = timelinePresenter.imageSubject.observeOn(schedulerProvider.io())
            .toFlowable(BackpressureStrategy.LATEST)
        val imageLoader = ImageLoadMapper(timelinePresenter)
        val delivery = BitmapDeliveryHandler(timelinePresenter)
        val disposable = thumbnailRequests
            .concatMap({
                @Suppress("UNCHECKED_CAST")
                (imageLoader(it) as Observable<Option<Bitmap>>).toFlowable(BackpressureStrategy.LATEST)
            }, 1)
            .observeOn(schedulerProvider.mainThread())
            .subscribe({ delivery(it) }, { ImageLoadErrorLogger(it) })
        timelinePresenter.disposables.add(disposable)
        // Tracked on every resume, so returning from the background counts as another view.
        Analytics.track(AnalyticsEvents.DraggableTimelineScreenViewed())
    }
}
