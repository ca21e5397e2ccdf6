/*
 * Runs the step-by-step procedure simulation screen and ties its injected collaborators together
 * around one step stream. onCreate reads the parcelable simulation model from the intent or saved
 * state, injects dependencies, and pushes a first cursor into the phase navigator's cursor
 * subject. The step controller turns that cursor stream into step data, which the timeline binder,
 * the analytics tracker and the controller each subscribe to; the controller also builds a
 * question-list stream from it. Widget callbacks hide or restore overlapping widgets and
 * navigation buttons, and results from the phase transition and draggable timeline screens move
 * the cursor, switch between learn and test mode, or end the procedure. Saved state depends on
 * whether a configuration change, a mode switch or neither caused it, and onDestroy disposes the
 * subscriptions and drops view references.
 */
package com.brilario.simulation

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.analytics.generated.instances.SimulationEvents
import com.brilario.core.extensions.addBackPressedHandler
import com.brilario.core.extensions.afterMeasured
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.getParcelableExtraCompat
import com.brilario.core.extensions.gone
import com.brilario.core.extensions.invisible
import com.brilario.core.extensions.visible
import com.brilario.core.firebase.EventLogger
import com.brilario.core.firebase.FirebaseEvent
import com.brilario.data.sharedpreferences.StudioPreferences
import com.brilario.domain.simulation.models.ProcedureSimulationModel
import com.brilario.domain.simulation.models.widgets.maintext.WidgetInformationModel
import com.brilario.domain.simulation.models.widgets.mcq.McqWidgetModel
import com.brilario.domain.simulation.models.widgets.mcq.QuestionList
import com.brilario.domain.simulation.models.widgets.mcq.QuestionModel
import com.brilario.simulation.analytics.AnalyticsStepData
import com.brilario.simulation.analytics.AnalyticsStepStateHandler
import com.brilario.simulation.analytics.AnalyticsTracker
import com.brilario.simulation.analytics.StepDataToAnalyticsMapper
import com.brilario.simulation.data.AnalyticsModel
import com.brilario.simulation.data.StepData
import com.brilario.simulation.data.progress.ProgressTracker
import com.brilario.simulation.databinding.ActivitySimulationBinding
import com.brilario.simulation.di.DaggerSimulationComponent
import com.brilario.simulation.di.SimulationArgs
import com.brilario.simulation.phase.PhaseNavigator
import com.brilario.simulation.phase.ProcedureCursor
import com.brilario.simulation.phase.PhaseStepController
import com.brilario.simulation.phase.StepState
import com.brilario.simulation.transition.TransitionMode
import com.brilario.simulation.ui.SwipeTouchListener
import com.brilario.simulation.ui.draggabletimeline.DraggableTimelineActivity
import com.brilario.simulation.ui.draggabletimeline.DraggableTimelinePhaseModel
import com.brilario.simulation.ui.draggabletimeline.PhaseSelectionListener
import com.brilario.simulation.ui.navigationtimeline.TimelineProgressController
import com.brilario.simulation.ui.stepvisuals.StepVisualPresenter
import com.brilario.simulation.ui.stepvisuals.videoplayer.ExoPlayerController
import com.brilario.simulation.ui.stepvisuals.videoplayer.ExoVideoSourceLoader
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.WidgetManager
import com.brilario.simulation.ui.widgets.label.Label
import com.brilario.simulation.ui.widgets.maintext.MainTextWidget
import com.brilario.simulation.ui.widgets.maintext.infolink.InfoLinkActivity
import com.brilario.simulation.ui.navigationtimeline.NavigationModelBinder
import com.brilario.simulation.utils.ViewVisibilityUtils
import arrow.core.Option
import arrow.core.Some
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * Implements several callback interfaces so collaborators can be handed this activity as their
 * listener, host, session state or timeline load listener in onCreate.
 */
class SimulationActivity :
    AppCompatActivity(),
    SimulationCompletionListener,
    WidgetCallbacks,
    SimulationHost,
    PhaseLoadCallbacks,
    PhaseSelectionListener {
    /**
     * Built on first access, which is the inject call in onCreate. It reads
     * simulationModel.isTestMode, so the model must be assigned first; a lateinit read before that
     * throws.
     */
    private val daggerComponent by lazy {
        val applicationContext = applicationContext
        val appComponent = androidx.compose.foundation.text.l0.appComponent(applicationContext)

        DaggerSimulationComponent(
            SimulationArgs(
                this,
                simulationModel.isTestMode,
            ),
            appComponent,
        )
    }

    /**
     * NONE skips locking. The first access is setContentView in onCreate, and every later use goes
     * through the same instance.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySimulationBinding.inflate(layoutInflater) }
    /**
     * Comes from the intent on a first launch and from the saved bundle afterwards;
     * onSaveInstanceState writes it back under the same key, carrying the updated stepIndex.
     */
    private lateinit var simulationModel: ProcedureSimulationModel

    /**
     * Left offset of the visuals container in the window, taken off both sides of the widget
     * container.
     */
    private var windowOffsetX = 0

    // Set when a configuration change recreates the activity
    private var configChangePending = false

    // Set when switching between learn and test mode recreates the activity
    internal var recreatePending = false

    /**
     * Receives forwarded lifecycle hooks: onResume calls onStart, onPause calls onPlay and
     * onDestroy calls onStop on each entry. It is filled at the end of onCreate and cleared in
     * onDestroy.
     */
    private val lifecycleComponents = mutableListOf<SimulationCallback>()
    /**
     * Holds the controller's step and question subscriptions made in onCreate; all of them are
     * disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Posts the delayed onPlay after the draggable timeline opens. onDestroy removes its pending
     * messages, so that call never runs after destruction.
     */
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    /**
     * This and the other injected fields are set by daggerComponent.inject in onCreate and must
     * not be read before that call.
     */
    lateinit var stepDecorator: StepVisualPresenter
        @Inject set

    lateinit var analyticsBinder: AnalyticsTracker
        @Inject set

    lateinit var navigationBinder: TimelineProgressController
        @Inject set

    lateinit var simulationDecorator: SimulationPresenter
        @Inject set

    lateinit var widgetController: WidgetManager
        @Inject set

    lateinit var procedureController: PhaseNavigator
        @Inject set

    lateinit var progressTracker: ProgressTracker
        @Inject set

    lateinit var stepModelProvider: PhaseStepController
        @Inject set

    lateinit var studioModeManager: StudioPreferences
        @Inject set

    lateinit var presenter: SimulationController
        @Inject set

    /**
     * Chooses one of two answer events from the flag and passes it to the tracker.
     */
    fun logTestAnswer(isCorrect: Boolean) {
        androidx.activity.Analytics.track(
            if (isCorrect) SimulationEvents.CorrectAnswer() else SimulationEvents.IncorrectAnswer(),
        )
    }

    override fun onResume() {
        super.onResume()

        // Components are called in the order they were added, the step presenter before the widget
        // manager.
        lifecycleComponents.forEach { component ->
            component.onStart()
        }
    }

    fun showFooter() {
        binding.simulationFooter.visible()
    }

    fun hideFooter() {
        binding.simulationFooter.invisible()
    }

    /**
     * Each bringToFront puts its view on top of its siblings, so the last call wins: the video
     * view ends topmost, then the timeline, overlay, footer and step image. Nothing happens while
     * the presenter has no binding.
     */
    override fun onExit() {
        simulationDecorator.binding?.let {
            it.stepImage.bringToFront()
            binding.simulationFooter.bringToFront()
            it.overlay.bringToFront()
            it.navigationTimeline.root.bringToFront()
            it.videoView.bringToFront()
        }
    }

    /**
     * Despite its name, this records the exit, with the flag as reachedEnd, and closes the screen.
     * The back handler registered in onCreate calls it with false.
     */
    override fun setControlsVisible(visible: Boolean) {
        Timber.d("exit()")

        analyticsBinder.trackExit(
            reachedEnd = visible,
        )

        finish()
        // Called straight after finish so the slide-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Immersive flags are reapplied only when focus is gained; losing focus leaves the window
        // as it is.
        if (hasFocus) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                    or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            )
        }

        val visualsContainer = binding.stepVisuals.visualsLayout
        // Runs once the container has been measured, so the window position is final. The overlay
        // width changes by twice the shift in offset, giving back the old margin and removing the
        // new one on both sides. Example: width 1000, old offset 0, new 40 gives 1000 + 0 - 80 =
        // 920. A later call with the offset still 40 gives 920 + 80 - 80 = 920, so repeated focus
        // changes do not keep shrinking it.
        visualsContainer.afterMeasured {
            val location = IntArray(2)

            visualsContainer.getLocationInWindow(location)

            val previousOffsetX = windowOffsetX
            windowOffsetX = location[0]

            with(widgetController) {
                // Inside with, binding resolves to the widget manager's binding, which onCreate
                // sets to the step visuals; nothing is resized while it is null.
                binding?.overlay?.let {
                    it.layoutParams.width = it.width + previousOffsetX * 2 - windowOffsetX * 2
                    it.requestLayout()
                }
            }
        }
    }

    override fun onStepFinished() {
        // Completion and advancing both go through the controller rather than the navigator; only
        // going back calls the navigator directly.
        presenter.onStepCompleted()
    }

    override fun onNextStep() {
        presenter.advanceToNextStep()
    }

    fun onPreviousStep() {
        procedureController.moveToPreviousStep()
    }

    override fun onHelpRequested() {
        // Uses the same swipe-next path as a one-finger left swipe on the overlay.
        simulationDecorator.onSwipeNext()
    }

    /**
     * Compared by identity, so only this exact instance stays expanded; the other labels collapse.
     */
    override fun onWidgetAdded(widget: Widget) {
        // Widgets that are not labels keep their state.
        widgetController.widgets.forEach { w ->
            if (w !== widget) {
                (w as? Label)?.collapseWidget()
            }
        }
    }

    override fun onWidgetVisibilityChanged(
        widget: Widget,
        blockVideoContol: Boolean,
    ) {
        // Any widget change first disables the navigation buttons with animation; onWidgetsCleared
        // is the call that enables them again.
        simulationDecorator.setNavigationButtonsVisible(
            enabled = false,
            animated = true,
        )

        // Other widgets are hidden, but a MainTextWidget stays unless blockVideoContol is set.
        widget.let { w ->
            widgetController.widgets.forEach { overlappingWidget ->
                if (overlappingWidget !== w &&
                    (blockVideoContol || overlappingWidget !is MainTextWidget)
                ) {
                    overlappingWidget.view?.let {
                        ViewVisibilityUtils.setVisibilityAnimated(it, false, true)
                    }
                }
            }
        }
    }

    override fun onWidgetsCleared() {
        // Undoes onWidgetVisibilityChanged: the buttons are enabled, and the same helper is called
        // with true instead of false for every widget with a view, not only those hidden earlier.
        simulationDecorator.setNavigationButtonsVisible(
            enabled = true,
            animated = true,
        )

        widgetController.widgets.forEach { w ->
            w.view?.let {
                ViewVisibilityUtils.setVisibilityAnimated(it, true, true)
            }
        }
    }

    /**
     * A widget's swipe back goes to the previous step, like the screen's own swipe back.
     */
    override fun onSimulationReset() {
        onPreviousStep()
    }

    /**
     * A PiP back at its normal size (its only caller, on every bind) shows the footer again.
     */
    override fun onRetry() {
        showFooter()
    }

    /**
     * Opens the first information card; an empty list opens nothing.
     */
    override fun onInformationPinClicked(informationCards: List<WidgetInformationModel>) {
        informationCards.firstOrNull()?.let { card ->
            InfoLinkActivity.start(card.text, card.id, this)
        }
    }

    override fun onComplete() {
        // Same path as onHelpRequested.
        simulationDecorator.onSwipeNext()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Set before anything else. Nothing in this class sets another result, so the caller
        // receives RESULT_OK however the screen finishes, including back.
        setResult(RESULT_OK)

        // A first launch reads the model from the intent. A recreation reads the copy saved by
        // onSaveInstanceState, which may hold a newer stepIndex. If the key is missing,
        // simulationModel stays unassigned and the inject call below throws.
        if (savedInstanceState == null) {
            intent.getParcelableExtraCompat(
                "EXTRA_SIMULATION_MODEL",
                ProcedureSimulationModel::class.java,
            )?.also { model ->
                simulationModel =
                    model
            }
        } else {
            savedInstanceState.getParcelableCompat(
                "EXTRA_SIMULATION_MODEL",
                ProcedureSimulationModel::class.java,
            )?.also { model ->
                simulationModel =
                    model
            }
        }

        // Must follow the model assignment, because building the lazy component reads
        // simulationModel.isTestMode; every @Inject field is set here.
        daggerComponent.inject(this)

        simulationDecorator.bindLayout(binding.stepVisuals)

        // These three keys are written only by the config-change branch of onSaveInstanceState, so
        // they are null after a mode-switch recreate.
        val progressTrackerState = savedInstanceState?.getIntArray("progressTrackerState")

        val binderDataTime = savedInstanceState?.getLongArray("BinderDataTime")

        val binderDataStep =
            if (savedInstanceState != null) {
                savedInstanceState.getParcelableCompat("BinderDataStep", AnalyticsStepData::class.java)
            } else {
                null
            }

        // The timing array exists only after a config-change save. Its order (phase, step, objective)
        // must match the longArrayOf in onSaveInstanceState.
        with(analyticsBinder) {
            // Without the timing array the tracker keeps its current step and start times as
            // injected.
            if (binderDataTime != null) {
                currentStep =
                    binderDataStep
                phaseStartMillis = binderDataTime[0]
                stepStartMillis = binderDataTime[1]
                objectiveStartMillis = binderDataTime[2]
            }
        }

        // This is null on a first launch or after a learn/test recreate, since only the
        // config-change save writes this key; the model's questions/right-answers pair is restored
        // then as [attempts, passes], e.g. [10, 3] for 3 of 10 questions.
        progressTracker.restoreState(
            progressTrackerState ?: intArrayOf(
                simulationModel.numberOfQuestions,
                simulationModel.numberOfRightAnswers,
            ),
        )

        with(stepDecorator) {
            // Both this binding and the video view come from the same step visuals layout that the
            // presenter was bound to above.
            binding = this@SimulationActivity.binding.stepVisuals

            // One loader wraps the video view and is shared by the player controller and the
            // presenter's videoLoader, so both act on the same view. Assigning controller here
            // means the callbacks assignment later in onCreate always runs.
            val videoSource = ExoVideoSourceLoader(this@SimulationActivity.binding.stepVisuals.videoView)
            controller = ExoPlayerController(videoSource, this)
            this.videoLoader = videoSource
        }

        with(simulationDecorator) {
            bindLayout(this@SimulationActivity.binding.stepVisuals)
        }

        val model = simulationModel
        with(procedureController) {
            procedureUuid = model.uuid
            // Phase ids keep the model's phase order; that order is what onActivityResult uses to
            // find the next phase.
            val ids = ArrayList(model.phases.map { it.uuid })
            phaseIds = ids

            // The first cursor uses stepIndex - 1 as the previous step and stepIndex as the current
            // one, e.g. 0 gives -1 and 0. The phase id is always that of the first phase.
            if (ids.isNotEmpty()) {
                val restartPhaseIndex = model.stepIndex
                cursorSubject.onNext(
                    ProcedureCursor(
                        phaseIds[INITIAL_VALUE],
                        restartPhaseIndex - 1,
                        restartPhaseIndex,
                        false,
                    ),
                )
            } else {
                // With no phases, no cursor is emitted. The subject receives an error instead, and
                // the whole model is written to both loggers for diagnosis.
                cursorSubject.onError(IllegalStateException("ProcedureController: no phase ids passed!"))

                val message = "ProcedureController simulationModel: $model"

                EventLogger.crashlytics?.log(message)
                EventLogger.log(message)
            }
        }

        with(widgetController) {
            this.binding = this@SimulationActivity.binding.stepVisuals
            // This activity receives widget callbacks and step events, so onWidgetAdded,
            // onStepFinished and onNextStep above are called by the widget manager.
            this.callbacks = this@SimulationActivity
            this.stepListener = this@SimulationActivity

            // The height left below the playable area holds the footer. Below the safe height, the
            // remaining height is raised to the safe value and the footer's layout params are left
            // alone. Otherwise the overlap is added and applied, e.g. 100 + 12 = 112 px.
            val resources = this@SimulationActivity.resources
            val safeFooterHeight = resources.getDimensionPixelSize(R.dimen.safe_footer_height)
            val footerOverlap = resources.getDimensionPixelSize(R.dimen.sim_footer_overlap)
            if (availableHeight < safeFooterHeight) {
                remainingHeight = safeFooterHeight
            } else {
                remainingHeight += footerOverlap
                val layoutParams = this@SimulationActivity.binding.simulationFooter.layoutParams
                // A footer without layout params keeps its size, although remainingHeight has
                // still been increased.
                if (layoutParams != null) {
                    layoutParams.height = remainingHeight
                }
            }
        }

        // Bound to the cursor subject before the subscriptions below, which all read
        // stepObservable.
        stepModelProvider
            .observeProcedureCursor(
                procedureController.cursorSubject,
                simulationModel.isTestMode,
            )

        with(presenter) {
            simulationModel = this@SimulationActivity.simulationModel
            view = this@SimulationActivity.simulationDecorator
            // sessionState is this activity, so the controller's onStepsLoaded and onStepsFailed
            // calls, including those in onActivityResult, reach the overrides below.
            sessionState = this@SimulationActivity
            stateHolder = ActivityRestartListener(this@SimulationActivity)
            timelineLoadListener = this@SimulationActivity
        }

        with(stepDecorator) {
            // Playback events from the step presenter and its player controller both go to the
            // simulation presenter.
            playbackCallbacks = this@SimulationActivity.simulationDecorator
            controller?.let {
                Timber.d("setVideoEventListener()")
                it.callbacks = this@SimulationActivity.simulationDecorator
            }
        }

        // Setup studio mode controls if studio mode is enabled
        studioModeManager.takeIf { it.prefs.getBoolean("STUDIO_MODE_ENABLED", false) }
            ?.let {
                with(binding.stepVisuals.navigationTimeline) {
                    progressTimeline.setOnClickListener {
                        controlsLayout.visibility =
                            if (controlsLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }

                    // In studio mode a tap on the status view advances one step, and seek bar
                    // changes are handled by a SimulationStudioMode built on this activity.
                    statusView
                        .setOnClickListener {
                            onNextStep()
                        }

                    seekBar.setOnSeekBarChangeListener(
                        SimulationStudioMode(
                            this@SimulationActivity,
                        ),
                    )
                }
            }

        // In test mode, outside studio mode, touches are ignored and the video controls and widgets stay hidden.
        if (!simulationModel.isTestMode ||
            studioModeManager.prefs.getBoolean(
                "STUDIO_MODE_ENABLED",
                false,
            )
        ) {
            // A one-finger swipe left goes on like a widget's help swipe, right goes back; a
            // multi-touch swipe moves to the next or previous step.
            val swipeTouchListener =
                SwipeTouchListener(
                    this,
                    { simulationDecorator.onSwipeNext(); true },
                    { onSimulationReset(); true },
                    { onNextStep(); true },
                    { onPreviousStep(); true },
                )

            binding.stepVisuals.overlay.setOnTouchListener(swipeTouchListener)
        } else {
            with(binding.stepVisuals) {
                // Clearing the listener also drops any listener set by an earlier configuration of
                // the overlay.
                overlay.setOnTouchListener(null)
            }

            // No animation here, since this runs while the screen is being created.
            simulationDecorator.setNavigationButtonsVisible(
                enabled = false,
                animated = false,
            )

            widgetController.widgets.forEach { w ->
                w.view?.let {
                    ViewVisibilityUtils.setVisibilityAnimated(it, false, false)
                }
            }
        }

        val simulationUuid = simulationModel.uuid
        // Each of these opens the draggable timeline, reporting which element was tapped.
        with(binding.stepVisuals.navigationTimeline) {
            actionButton
                .setOnClickListener {
                    // Only this button sends skip as the action; the other taps repeat the element
                    // name as the action.
                    presenter.loadDraggableTimeline(
                        simulationUuid,
                        TapAnalyticsEvent.Tap("simulation_page", "simulation_skip_button", "skip"),
                    )
                }

            progressTimeline
                .setOnClickListener {
                    presenter.loadDraggableTimeline(
                        simulationUuid,
                        TapAnalyticsEvent.Tap(
                            "simulation_page",
                            "simulation_page_timeline",
                            "simulation_page_timeline",
                        ),
                    )
                }

            rightLabelView
                .setOnClickListener {
                    presenter.loadDraggableTimeline(
                        simulationUuid,
                        TapAnalyticsEvent.Tap(
                            "simulation_page",
                            "simulation_page_objective_label",
                            "simulation_page_objective_label",
                        ),
                    )
                }

            leftLabelView
                .setOnClickListener {
                    presenter.loadDraggableTimeline(
                        simulationUuid,
                        TapAnalyticsEvent.Tap(
                            "simulation_page",
                            "simulation_page_phase_label",
                            "simulation_page_phase_label",
                        ),
                    )
                }
        }

        // The subject never emits null, so its values are read as StepData.
        @Suppress("UNCHECKED_CAST")
        val stepObservable = stepModelProvider.simulationSubject as Observable<StepData>
        Timber.d("getStepObservable %s", stepObservable)

        // Mapping runs on the io scheduler; binding to views happens on the main thread.
        with(navigationBinder) {
            // The disposable is kept in observer and disposed in onDestroy. The binder receives
            // both the step visuals and this timeline controller.
            observer =
                stepObservable
                    .map { stepData -> stepData.timeLineModel }
                    .subscribeOn(scheduler.io())
                    .observeOn(scheduler.mainThread())
                    .subscribe(NavigationModelBinder(this@SimulationActivity.binding.stepVisuals, this))
        }

        with(analyticsBinder) {
            // Set before subscribing. The subscription has no scheduler, so mapping and handling
            // run on whichever thread the step stream emits on.
            this.simUuid = this@SimulationActivity.simulationModel.uuid
            subscription =
                stepObservable
                    .map(StepDataToAnalyticsMapper)
                    .subscribe(AnalyticsStepStateHandler(this)::invoke)
        }

        with(presenter) {
            // Errors go to StepDataErrorConsumer.
            disposables.add(
                stepObservable
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe(StepDataHandler(this), StepDataErrorConsumer(this)),
            )

            // switchMap drops the previous step's fetch whenever a new step arrives, so only the
            // latest step's assets produce questions.
            val assetObservable = stepObservable.switchMap(McqFetchFunction(assetProvider))
            // concat guarantees an empty question list is always the first question state, before
            // any asset result. Each MCQ widget becomes a question.
            val questionStateObservable =
                Observable.concat(
                    Observable.just<Option<QuestionList>>(Some(QuestionList.EMPTY)),
                    assetObservable.map { result ->
                        result.map { widgets ->
                            QuestionList(
                                widgets.filterIsInstance<McqWidgetModel>()
                                    .map { QuestionModel(it.question, it.choices) },
                            )
                        }
                    },
                )

            // The question stream's disposable joins the others, so onDestroy ends the asset fetch
            // chain as well.
            disposables.add(questionStateObservable.subscribe(StepResultConsumer(this)))
        }

        stepDecorator.run {
            // Added in this order, so each forwarded lifecycle hook reaches the step presenter
            // before the widget manager.
            lifecycleComponents.add(this@run)

            lifecycleComponents.add(widgetController)
        }
        EventLogger.logEvent(FirebaseEvent.OPEN_SIMULATION)
        // Back press exits through setControlsVisible with reachedEnd false, so it is tracked the
        // same way as any other early exit.
        addBackPressedHandler({ setControlsVisible(false) }, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Branches are checked in order, and each pending flag is cleared once used, so an
        // ordinary save that follows falls into the else branch.
        when {
            // onConfigurationChanged has already copied the navigator's step index into the model
            // before setting this flag.
            configChangePending -> {
                // The activity is recreated for a configuration change: keep the analytics timing,
                // the current analytics step and the progress tracker state.
                val binderDataTime = with(analyticsBinder) {
                    longArrayOf(
                        phaseStartMillis,
                        stepStartMillis,
                        objectiveStartMillis,
                    )
                }

                // Placeholder saved when no step is current: an empty phase uuid and ids and orders
                // of -1.
                val binderDataStep =
                    analyticsBinder
                        .currentStep
                        ?: AnalyticsStepData(
                            state = StepState.VALID,
                            simPhaseUuid = "",
                            simObjectiveId = -1,
                            simObjectiveOrder = -1,
                            simStepId = -1,
                            simStepOrder = -1,
                            firstWidgetIsCompletable = false,
                            analyticsModel = AnalyticsModel.EMPTY,
                        )

                // The tracker's state array is restored in onCreate through restoreState, in place
                // of the model's question counts.
                val progressTrackerState = progressTracker.getState()

                with(outState) {
                    putLongArray(
                        "BinderDataTime",
                        binderDataTime,
                    )

                    putParcelable(
                        "BinderDataStep",
                        binderDataStep,
                    )

                    putIntArray(
                        "progressTrackerState",
                        progressTrackerState,
                    )
                }

                configChangePending = false
            }

            recreatePending -> {
                // The model's stepIndex is deliberately not overwritten in this case.
                recreatePending = false
            }

            else -> {
                // Keep the restart index in the parcelable simulation model,
                // so the current phase and step can be restored later.
                simulationModel.stepIndex = procedureController.currentStepIndex
            }
        }

        with(outState) {
            // Written in every branch, under the key onCreate reads on recreation.
            putParcelable(
                "EXTRA_SIMULATION_MODEL",
                simulationModel,
            )
        }

        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        // Components receive onPlay before super.onPause, in the order they were added.
        lifecycleComponents
            .forEach { component ->
                component.onPlay()
            }

        super.onPause()
    }

    override fun onDestroy() {
        // Each component receives onStop before the list is cleared, so later lifecycle calls
        // reach nothing.
        lifecycleComponents
            .forEach {
                    component ->
                component.onStop()
            }

        // Removes the studio-mode listener, which holds a reference to this activity.
        with(binding.stepVisuals.navigationTimeline.seekBar) {
            setOnSeekBarChangeListener(null)
            setOnClickListener(null)
        }

        lifecycleComponents.clear()
        disposables.dispose()

        with(stepModelProvider) {
            Timber.d("dispose()")

            subscription?.dispose()
        }

        // Completing the subject ends the cursor stream for anything still subscribed.
        with(procedureController.cursorSubject) {
            // Completing the cursor subject after disposing the step subscription ends the cursor
            // stream for any remaining subscribers.
            onComplete()
        }

        with(navigationBinder) {
            observer?.dispose()

            // Drops the timeline binder's queued main-thread work so it cannot touch views after
            // destruction.
            mainHandler.removeCallbacksAndMessages(null)
        }

        with(analyticsBinder) {
            subscription?.dispose()
        }

        with(simulationDecorator) {
            with(controller) {
                disposables.dispose()

                Timber.d("dispose()")
                stepModelProvider.subscription?.dispose()

                assetProvider.pendingObserver?.dispose()
            }

            // Clearing binding and host leaves the presenter with no reference to this activity's
            // views or to the activity itself.
            binding = null
            host = null
        }

        mainThreadHandler.removeCallbacksAndMessages(null)

        // Dismisses the loading dialog if it is still showing, so no dialog stays attached to a
        // destroyed window.
        dismissLoadingDialogIfNeeded()

        super.onDestroy()
    }

    @Suppress("LongMethod")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data,
        )

        when {
            (resultCode == RESULT_OK) && (requestCode == 1001) -> {
                val phaseMode =
                    data?.getStringExtra("phase_mode")

                with(presenter) {
                    val nextMode = TransitionMode.valueOf(phaseMode ?: "")

                    // The transition is cleared and the previous mode and chosen transition are
                    // logged as crash keys before acting, so both appear in any later report.
                    transitionInProgress = false
                    val isTestMode = simulationModel.isTestMode

                    val previousPhase = if (isTestMode) "TEST" else "LEARN"
                    val crashlytics = EventLogger.crashlytics
                    crashlytics?.setCustomKey("Previous Phase", previousPhase)
                    EventLogger.log("Previous Phase $previousPhase")

                    val transition = nextMode.name
                    crashlytics?.setCustomKey("Latest Phase Transition", transition)
                    EventLogger.log("Latest Phase Transition $transition")

                    // EXIT ends the procedure on the last phase, otherwise handleExit runs; in
                    // both cases onStepsFailed then records the exit with reachedEnd true.
                    if (nextMode == TransitionMode.EXIT) {
                        if (isLastPhase()) {
                            procedureController.endProcedure()
                        } else {
                            handleExit()
                        }
                        sessionState?.onStepsFailed()
                    } else {
                        // Reset to 0 so the next phase or mode starts at its first step when the
                        // activity is recreated.
                        simulationModel.stepIndex = 0

                        // A learn transition is handled here unless it leaves the last test phase
                        var handled = false
                        // Cases: learn from learn on the last phase ends the procedure with an
                        // error log; learn from learn on an earlier phase moves the cursor to the
                        // next phase in place; learn from test on an earlier phase leaves test
                        // mode, increases the phase and recreates. Learn from test on the last
                        // phase and every TEST transition fall through to the unhandled path
                        // below.
                        if (nextMode == TransitionMode.LEARN) {
                            if (!isTestMode && isLastPhase()) {
                                val message = "Go to next phase learn from learn and is last phase"
                                crashlytics?.let { androidx.compose.animation.o.recordException(message, it) }
                                EventLogger.logError(message, false)
                                Timber.e(message)
                                procedureController.endProcedure()
                                handled = true
                            } else if (!isTestMode && !isLastPhase()) {
                                increasePhase()

                                // Move on to the next phase, if there is one
                                Timber.d("onNextPhase")
                                val phaseSubject = procedureController.cursorSubject
                                val currentPhase = phaseSubject.value
                                val currentPhaseId = currentPhase?.phaseId
                                // Example with phase ids [a, b, c]: current phase b gives indexOf
                                // 1 + 1 = 2, so c is next; current phase c gives 3, which fails
                                // the size check and is only logged. An id not in the list gives
                                // -1 + 1 = 0, the first phase.
                                val nextPhaseIndex =
                                    if (currentPhaseId == null) {
                                        0
                                    } else {
                                        procedureController.phaseIds.indexOf(currentPhaseId) + 1
                                    }
                                // The previous cursor's current step becomes the new cursor's
                                // previous-step index; -1 when no cursor was emitted yet.
                                val lastStepIndex = currentPhase?.currentStepIndex ?: -1
                                if (nextPhaseIndex < procedureController.phaseIds.size) {
                                    phaseSubject.onNext(
                                        ProcedureCursor(
                                            procedureController.phaseIds[nextPhaseIndex],
                                            lastStepIndex,
                                            0,
                                            false,
                                        ),
                                    )
                                } else {
                                    val phaseCount = procedureController.phaseIds.size
                                    val firstPhase = procedureController.phaseIds[0]
                                    val message =
                                        "ERROR i ProcedureController.onNextPhase, Phase $nextPhaseIndex of " +
                                            "$phaseCount. First phase:$firstPhase  "
                                    crashlytics?.let { androidx.compose.animation.o.recordException(message, it) }
                                    EventLogger.logError(message, false)
                                    Timber.e(message)
                                }
                                handled = true
                            } else if (isTestMode && !isLastPhase()) {
                                sessionState?.onStepsFailed()
                                simulationModel.isTestMode = false
                                increasePhase()
                                sessionState?.onStepsLoaded()
                                handled = true
                            }
                        }

                        // The unhandled path records the exit, increases the phase only for TEST
                        // while already in test mode, completes the cursor stream and switches to
                        // test mode before onStepsLoaded recreates. So TEST from learn replays the
                        // same phase in test mode, while TEST from test moves on a phase.
                        if (!handled) {
                            sessionState?.onStepsFailed()
                            if (nextMode == TransitionMode.TEST && isTestMode) {
                                increasePhase()
                            }
                            procedureController.cursorSubject.onComplete()
                            simulationModel.isTestMode = true
                            sessionState?.onStepsLoaded()
                        }
                    }
                }
            }
            (resultCode == RESULT_CANCELED && requestCode == 1000) -> {
                val restartStepIndex =
                    data
                        ?.getIntExtra("current_step", -1)
                        ?.takeIf { it != -1 }

                if (restartStepIndex != null) {
                    procedureController.goToStep(
                        stepIndex = restartStepIndex,
                        isForcedUpdate = true,
                    )
                }
            }
            (requestCode == 1010) -> {
                // Runs for this request code whatever the result code.
                simulationDecorator.controller.handleVerificationResult()
            }
        }

        // Runs after every result and undoes the hiding view and timeline offset that
        // onPhaseStepSelected applied before opening the timeline.
        binding.simulationVideoHidingView.gone()
        binding.stepVisuals.navigationTimeline.root.y = 0F
    }

    override fun onActivityReenter(
        resultCode: Int,
        data: Intent?,
    ) {
        when {
            (resultCode == 1000) && (data != null) -> {
                with(procedureController) {
                    val newStepIndex = data.getIntExtra("new_step", -1)
                        .takeIf { it != -1 }

                    if (newStepIndex != null) {
                        goToStep(
                            stepIndex = newStepIndex,
                            isForcedUpdate = true,
                        )
                    }
                }
            }
        }

        super.onActivityReenter(
            resultCode,
            data,
        )
    }

    override fun onSkip() {
        // Only the presenter's overlay is raised; nothing happens while the presenter has no
        // binding.
        val corners = simulationDecorator.binding?.overlay

        corners?.bringToFront()
    }

    override fun onPhaseStepSelected(stepIndex: Int, currentPhase: DraggableTimelinePhaseModel) {
        // A phase with no steps opens nothing and leaves the screen untouched.
        if (currentPhase.steps.isEmpty()) {
            return
        }

        with(binding) {
            // The hiding view covers the video, and the step image is raised above it so the
            // shared-element transition starts from a visible view. Moving the timeline to y -200
            // is undone in onActivityResult.
            simulationVideoHidingView.visible()

            simulationVideoHidingView.bringToFront()
            stepVisuals.stepImage.bringToFront()

            stepVisuals.navigationTimeline.root.y = -200F
        }
        // Widgets are dismissed before leaving, so none remain over the step image during the
        // transition.
        widgetController.dismissAll()

        val sharedTimelineView =
            binding.stepVisuals.stepImage
        val shouldShowResetPrompt =
            simulationModel.isTestMode
        val intent =
            Intent(this, DraggableTimelineActivity::class.java)
                .putExtra("current_phase", currentPhase)
                .putExtra("current_step", stepIndex)
                .putExtra("is_test_mode", shouldShowResetPrompt)

        // Shared-element transition on the step image; the target activity needs a view with the
        // same transitionName.
        val pendingIntentActivityOptions =
            ActivityOptionsCompat
                .makeSceneTransitionAnimation(
                    this,
                    sharedTimelineView,
                    sharedTimelineView.transitionName,
                ).toBundle()

        // Request code 1000 matches the cancelled-result branch of onActivityResult.
        ActivityCompat.startActivityForResult(
            this,
            intent,
            1000,
            pendingIntentActivityOptions,
        )

        // Calls the step presenter's onPlay 500 ms later on the main thread; onDestroy removes it
        // if it is still pending.
        mainThreadHandler.postDelayed({
            stepDecorator.onPlay()
        }, 500L)
    }

    override fun onStepsLoaded() {
        // The pending flag makes the next save leave simulationModel.stepIndex untouched, so
        // the value set before the mode switch (0) is what the recreated activity sees.
        recreatePending = true
        recreate()
    }

    override fun onStepsFailed() {
        // Always reports reachedEnd true, whichever transition led here.
        analyticsBinder.trackExit(
            reachedEnd = true,
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(
            newConfig,
        )

        //
        // when a configuration change causes the activity to be destroyed and recreated,
        // the procedure restart index is collected from the current state of the
        // procedure controller and put into the simulationModel in preparation for the
        // saved instance state
        //
        simulationModel.stepIndex =
            procedureController.currentStepIndex
        // This callback runs only for changes the activity handles itself, so recreate is called
        // explicitly, and the flag makes the resulting save keep analytics timing and progress.
        configChangePending = true
        recreate()
    }

    /**
     * Returns this instance for collaborators that hold the activity only through the
     * SimulationHost interface.
     */
    override fun getActivity(): SimulationActivity = this@SimulationActivity

    private var legacyLoadingDialog: android.app.ProgressDialog? = null

    /** Legacy PageManager: a loading dialog while the native engine prepares a page. */
    fun displayLoadingDialogIfNeeded() {
        // At most one dialog exists at a time, and none is shown once the activity is finishing.
        // It is indeterminate and has no title or message.
        if (legacyLoadingDialog == null && !isFinishing) {
            legacyLoadingDialog = android.app.ProgressDialog.show(this, null, null, true)
        }
    }

    fun dismissLoadingDialogIfNeeded() {
        // Safe to call when no dialog is shown; onDestroy calls it on every teardown.
        legacyLoadingDialog?.dismiss()
        legacyLoadingDialog = null
    }

    companion object {
        /**
         * Index of the phase that the first cursor in onCreate always starts from.
         */
        const val INITIAL_VALUE = 0

        /** The suggested procedures the legacy end page (PageApproachTips) offers next. */
        @JvmField
        var sSuggestedList: java.util.ArrayList<com.brilario.search.models.SearchResult>? = null
    }
}
