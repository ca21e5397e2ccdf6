/*
 * Turns a stream of procedure cursors into StepData values published on simulationSubject. Each
 * cursor is paired with the latest emissions of its phase, and repeats of the same step in an
 * equal phase are dropped unless the newer cursor forces an update. Each remaining position is
 * resolved into a PositionedStep: exit, error, loading, phase end, skip back, or a real step that
 * may gain welcome or tutorial widgets, plus a preload list and a navigation model. Valid steps
 * then load their image and video, and each media value is combined with the PositionedStep into
 * StepData. Nothing is published until observeProcedureCursor is called, and tutorial preferences
 * are read and written while steps are resolved.
 */
package com.brilario.simulation.phase

import android.graphics.Bitmap
import android.net.Uri
import arrow.core.None
import arrow.core.Option
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.domain.simulation.models.NavigationModel
import com.brilario.domain.simulation.models.SimObjectiveModel
import com.brilario.domain.simulation.models.SimPhaseModel
import com.brilario.domain.simulation.models.SimStepModel
import com.brilario.domain.simulation.models.widgets.AutoCompleteModel
import com.brilario.domain.simulation.models.widgets.SummativeWelcomeModel
import com.brilario.domain.simulation.models.widgets.TutorialModel
import com.brilario.domain.simulation.models.widgets.WidgetModel
import com.brilario.domain.simulation.models.widgets.maintext.MainTextModel
import com.brilario.simulation.FileUriMapper
import com.brilario.simulation.SimulationAssetRepository
import com.brilario.simulation.VideoFileModelErrorLogger
import com.brilario.simulation.data.StepData
import com.brilario.simulation.ui.stepvisuals.StepMedia
import com.brilario.simulation.ui.widgets.tutorial.TutorialPreferences
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit

class PhaseStepController(
    private val phaseProvider: SimPhasePresenter,
    private val schedulerProvider: SchedulerProvider,
    private val assetProvider: SimulationAssetRepository,
    private val tutorialsController: TutorialPreferences
) {
    /**
     * Keeps the latest StepData for late subscribers; an error anywhere in the chain is forwarded
     * here as onError, which terminates the subject.
     */
    val simulationSubject = BehaviorSubject.create<StepData?>()
    /**
     * Last stream and mode passed to observeProcedureCursor; both stay null until its first call.
     */
    var procedureCursor: Observable<ProcedureCursor>? = null
    /**
     * Handle of the running chain, disposed before a new cursor stream is observed.
     */
    var subscription: Disposable? = null
    var testMode: Boolean? = null

    companion object {
        /**
         * Returns a new step whose widget list is the given widget followed by the existing
         * widgets, or just that widget when widgets is null; e.g. [MainText] plus a tutorial gives
         * [Tutorial, MainText], and the receiver's list is not modified.
         */
        fun SimStepModel.withWidget(widget: WidgetModel): SimStepModel =
            SimStepModel(
                serverOrder,
                stepId,
                name,
                image,
                video,
                mutableListOf(widget).also { it.addAll(widgets.orEmpty()) }
            )
    }

    // Given an observable ProcedureCursor, when the cursor is updated then the step data is updated
    fun observeProcedureCursor(procedureCursor: Observable<ProcedureCursor>, testMode: Boolean) {
        this.procedureCursor = procedureCursor
        this.testMode = testMode
        // Only one chain may feed simulationSubject, so any earlier one is stopped first.
        subscription?.dispose()
        // Each switchMap drops the work for the previous item as soon as a new one arrives. If no
        // PositionedStep comes out, PHASE_ERROR_STEP is substituted, and StepData.DEFAULT is the
        // fallback if media lookup yields nothing. Errors end the chain and reach
        // simulationSubject.onError.
        subscription = procedureCursor
            .switchMap { cursor ->
                val phaseObservable = phaseProvider.getPhaseObservable(cursor.phaseId)
                // An unknown phaseId yields no PhaseCursor for this cursor, and it also drops the
                // previous cursor's phase stream.
                if (phaseObservable == null) {
                    Observable.empty()
                } else {
                    // Every emission of the phase is combined with this cursor's step indexes, so
                    // a phase update re-runs the resolution below.
                    phaseObservable.map(CursorMapper(cursor))
                }
            }
            .distinctUntilChanged { previous, current ->
                previous.currentPhaseStepIndex == current.currentPhaseStepIndex && (previous.phase == current.phase) && !current.isForcedUpdate
            }
            .map { cursor ->
                val previousStepIndex: Int = cursor.previousStepIndex
                val currentPhaseStepIndex: Int = cursor.currentPhaseStepIndex
                val simPhaseModel = cursor.phase
                Timber.d("stepIndexSubject update: from $previousStepIndex to $currentPhaseStepIndex for $simPhaseModel")

                // Order matters: index -1 means exit even while the phase is still a sentinel,
                // then DEFAULT is treated as an error and EMPTY as still loading.
                when {
                    currentPhaseStepIndex == -1 -> {
                        Timber.d(">> exit step index")
                        PositionedStep.EXIT_STEP
                    }
                    simPhaseModel == SimPhaseModel.DEFAULT -> {
                        Timber.d(">> is error")
                        PositionedStep.PHASE_ERROR_STEP
                    }
                    simPhaseModel == SimPhaseModel.EMPTY -> {
                        Timber.d(">> is loading")
                        PositionedStep.LOAD_STEP
                    }
                    else -> {
                        // Walks the objectives, skipping each one whose steps all lie before the
                        // global index. E.g. sizes [3, 2] and index 4 skip objective 0
                        // (previousStepSteps 3) and stop at objective 1, local step 4 - 3 = 1,
                        // while index 5 runs past both.
                        var index = 0
                        var previousStepSteps = 0
                        val objectives: List<SimObjectiveModel> = simPhaseModel.objectives

                        while (index < objectives.size &&
                            currentPhaseStepIndex >= previousStepSteps + objectives[index].steps.size
                        ) {
                            previousStepSteps += objectives[index].steps.size
                            index++
                        }

                        when {
                            // The global index is at or past the phase's total step count; the end
                            // step chosen depends on test mode.
                            index >= objectives.size -> {
                                if (testMode) {
                                    Timber.d(">> end of procedure in test")
                                    PositionedStep.PHASE_END_TEST_STEP
                                } else {
                                    Timber.d(">> end of procedure")
                                    PositionedStep.PHASE_END_STEP
                                }
                            }
                            (previousStepIndex > currentPhaseStepIndex) &&
                                (
                                    objectives[index].steps[currentPhaseStepIndex - previousStepSteps]
                                        .widgets
                                        ?.any { it is AutoCompleteModel } == true ) -> {
                                // going back onto a step with an autocomplete widget, which would move on again by itself
                                PositionedStep.SKIP_BACK_STEP
                            }
                            else -> {
                                // adjust widgets for steps based on learn preferences
                                val objectiveSizes = cursor.objectiveSizes
                                Timber.d("createPositionedStep: $index,${currentPhaseStepIndex - previousStepSteps} for $simPhaseModel")

                                // Picks the step at its local position within the found objective;
                                // the widget additions below build new step objects from this
                                // value.
                                var simStepModel = objectives[index].steps[currentPhaseStepIndex - previousStepSteps].copy()

                                // True when a second objective exists and its steps contain an
                                // equal step; this can trigger the double swipe tutorial.
                                val isSecondObjectiveStep =
                                    objectives.size >= 2 && objectives[1].steps.contains(simStepModel)
                                // Moving backwards skips both the test welcome and the learn
                                // tutorials.
                                val isGoingBack = previousStepIndex > currentPhaseStepIndex

                                // In test mode, the phase's first step reached moving forwards
                                // gets a summative welcome widget placed before its own widgets.
                                if (testMode && !isGoingBack && currentPhaseStepIndex == 0) {
                                    simStepModel = simStepModel.withWidget(
                                        SummativeWelcomeModel(
                                            simPhaseModel.name,
                                            simPhaseModel.uuid
                                        )
                                    )
                                }

                                // Learn mode adds a tutorial only when the step's sole widget is a
                                // MainTextModel and nothing interactive is present.
                                if (!testMode && !isGoingBack) {
                                    val hasInteractiveWidget = simStepModel.widgets?.any { it.isInteractive() } ?: false
                                    if (!hasInteractiveWidget &&
                                        simStepModel.widgets != null &&
                                        simStepModel.widgets!!.size == 1 &&
                                        simStepModel.widgets!!.first() is MainTextModel
                                    ) {
                                        // Tutorial flags come from one store and the learn count
                                        // from the analytics store.
                                        val tutorialPreferences = tutorialsController.preferences
                                        val learnCountPreferences = tutorialsController.analyticsPreferenceManager.prefs
                                        // The draggable tutorial is due once double swipe has been
                                        // shown but draggable has not.
                                        val draggableEnabled =
                                            tutorialPreferences.getBoolean("double_swipe_show", false) &&
                                                !tutorialPreferences.getBoolean("draggable_timeline_show", false)
                                        // A reminder is due when three things hold: double swipe
                                        // was shown, at least 10 learns have passed since
                                        // last_phase_shown, and next_tutorial is 1. E.g.
                                        // learn_count 25 and last_phase_shown 14 give 11.
                                        val doubleSwipeReminderEnabled =
                                            tutorialPreferences.getBoolean("double_swipe_show", false) &&
                                                learnCountPreferences.getInt("learn_count", 0) -
                                                tutorialPreferences.getInt("last_phase_shown", 0) >= 10 &&
                                                tutorialPreferences.getInt("next_tutorial", 0) == 1
                                        val editor = tutorialsController.editor
                                        // Showing draggable marks it shown, sets next_tutorial to
                                        // 0 and stamps the current learn count, so the next
                                        // reminder waits another 10 learns.
                                        if (draggableEnabled || doubleSwipeReminderEnabled) {
                                            simStepModel = simStepModel.withWidget(
                                                TutorialModel(
                                                    TutorialModel.TutorialType.DRAGGABLE,
                                                    6
                                                )
                                            )
                                            editor.putBoolean("draggable_timeline_show", true)
                                            editor.putInt("next_tutorial", 0)
                                            editor.putInt("last_phase_shown", learnCountPreferences.getInt("learn_count", 0))
                                            editor.apply()
                                        } else if (isSecondObjectiveStep && !tutorialPreferences.getBoolean("double_swipe_show", false) ||
                                            learnCountPreferences.getInt("learn_count", 0) -
                                            tutorialPreferences.getInt("last_phase_shown", 0) >= 10 &&
                                            tutorialPreferences.getInt("next_tutorial", 0) == 0
                                        ) {
                                            // Since && binds tighter than ||, this runs in two
                                            // cases: on a step of the second objective before
                                            // double swipe was ever shown, or when 10 or more
                                            // learns have passed and next_tutorial is 0.
                                            simStepModel = simStepModel.withWidget(
                                                TutorialModel(
                                                    TutorialModel.TutorialType.DOUBLE_SWIPE,
                                                    6
                                                )
                                            )
                                            // Setting next_tutorial to 1 hands the following
                                            // reminder to the draggable branch, so the two
                                            // tutorials alternate.
                                            editor.putBoolean("double_swipe_show", true)
                                            editor.putInt("next_tutorial", 1)
                                            editor.putInt("last_phase_shown", learnCountPreferences.getInt("learn_count", 0))
                                            editor.apply()
                                        } else {
                                            // No preference is written here, so the plain swipe
                                            // tutorial appears on every qualifying step.
                                            simStepModel = simStepModel.withWidget(
                                                TutorialModel(
                                                    TutorialModel.TutorialType.SWIPE,
                                                    6
                                                )
                                            )
                                        }
                                    }
                                }

                                // Global index of the next objective's first step; in the last
                                // objective it stays at the current index. E.g. sizes [3, 2] and
                                // current index 1 give nextIndex 3.
                                var nextIndex = currentPhaseStepIndex
                                if (index < objectives.size - 1) {
                                    nextIndex = previousStepSteps + objectives[index].steps.size
                                }

                                val extractor = ObjectiveStepsToList()
                                val objectiveSequence = objectives.asSequence()

                                val stepDetailsSequence = StepDetailsSequence()

                                // Takes up to three steps from the current index and up to three
                                // from nextIndex, each step once, then their non-null images and
                                // videos, each asset once. With sizes [3, 2] and current 1, the
                                // steps are 1, 2, 3 and 4.
                                val assetToCache =
                                    objectiveSequence.flatMap(extractor)
                                        .drop(currentPhaseStepIndex)
                                        .take(3)
                                        .plus(
                                            objectiveSequence.flatMap(extractor)
                                                .drop(nextIndex)
                                                .take(3)
                                        )
                                        .distinct()
                                        .flatMap { stepDetailsSequence(it) }
                                        .filterNotNull()
                                        .distinct()
                                        .toList()

                                Timber.d("getAssetsToCache: from current step $currentPhaseStepIndex, and from next objective start step $nextIndex up to 3 each. Total  ${assetToCache.size} assets ")

                                val firstWidgetActiveCheck = FirstWidgetActiveCheck()
                                val objectiveToListArray = ObjectiveStepsToList()

                                // One flag per step of the phase: whether its first widget is
                                // interactive, which makes the step completable.
                                val scenesStepNav = objectives.asSequence()
                                    .flatMap { objectiveToListArray(it) }
                                    .map { firstWidgetActiveCheck(it) }
                                    .toList()

                                // stepIndex here is local to the objective, while the
                                // PositionedStep keeps the global index; the objective name is
                                // upper-cased with the device locale.
                                val navigationModel = NavigationModel.DEFAULT.copy(
                                    phaseGroupings = objectiveSizes,
                                    completableSteps = scenesStepNav,
                                    objectiveIndex = index,
                                    stepIndex = currentPhaseStepIndex - previousStepSteps,
                                    stepCode = simStepModel.name,
                                    objectiveName = objectives[index].name.uppercase(Locale.getDefault()),
                                    phaseName = simPhaseModel.name,
                                    displayMode = if (testMode) {
                                        NavigationModel.DisplayMode.QUESTION_COUNT
                                    } else {
                                        NavigationModel.DisplayMode.TIMELINE
                                    }
                                )

                                // In learn mode the last local step of an objective is flagged,
                                // e.g. sizes [3, 2] and local step 2 of objective 0 give
                                // VALID_LAST_STEP_OF_OBJECTIVE; test mode never flags it.
                                val stepState = if (testMode) {
                                    StepState.VALID
                                } else {
                                    if (navigationModel.stepIndex != navigationModel.phaseGroupings[navigationModel.objectiveIndex] - 1) {
                                        StepState.VALID
                                    } else {
                                        StepState.VALID_LAST_STEP_OF_OBJECTIVE
                                    }
                                }

                                PositionedStep(
                                    simPhase = simPhaseModel,
                                    step = simStepModel,
                                    state = stepState,
                                    objective = objectives[index],
                                    preloadAssets = assetToCache,
                                    navigationModel = navigationModel,
                                    stepIndex = currentPhaseStepIndex
                                )
                            }
                        }
                    }
                }
            }
            .doOnError(PositionedStepErrorLogger)
            .defaultIfEmpty(PositionedStep.PHASE_ERROR_STEP)
            .switchMap { positionedStep ->
                when (positionedStep.state) {
                    // Only valid steps load media; every branch's media stream is then mapped with
                    // PositionedStepStateMapper for this step into StepData.
                    StepState.VALID, StepState.VALID_LAST_STEP_OF_OBJECTIVE -> {
                        val step = positionedStep.step
                        // The image arrives as a Single and is turned into an Observable so it can
                        // be combined with the video.
                        val bitmapObservable: Observable<Option<Bitmap>> =
                            assetProvider.getBitmapObservable(step.image)
                                .toObservable()
                        // A step without a video gets None, and a failed video load is logged and
                        // replaced by None, so the step still shows its image.
                        val videoObservable: Observable<Option<Uri>> =
                            (step.video?.let {
                                assetProvider.assetProvider.getFileObservable(
                                    it.uuid,
                                    it.url,
                                    it.version.toString(),
                                    it.extension
                                )
                                    .map(FileUriMapper)
                                    .doOnError(VideoFileModelErrorLogger(it))
                                    .onErrorReturnItem(None)
                            } ?: Single.just<Option<Uri>>(None)).toObservable()
                        // combineLatest waits for both the bitmap and the video. startWith lets an
                        // empty media value go out at once. throttleLatest lets one value through per
                        // 100 ms and then the latest held back (also at completion), so media arriving
                        // soon after the empty value still shows.
                        Observable.combineLatest(
                            bitmapObservable,
                            videoObservable,
                            StepVisualsFactory
                        )
                            .startWith(StepMedia.EMPTY)
                            .throttleLatest(100, TimeUnit.MILLISECONDS, true)
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.mainThread())
                    }
                    // Steps that are not valid get one empty-video media value and load no assets.
                    StepState.PHASE_END_TEST -> Observable.just<StepMedia?>(StepMedia.EMPTY_VIDEO)
                    else -> Observable.just<StepMedia?>(StepMedia.EMPTY_VIDEO)
                }?.map(PositionedStepStateMapper(positionedStep))
            }
            .defaultIfEmpty(StepData.DEFAULT)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.mainThread())
            .subscribe({ simulationSubject.onNext(it) }, { simulationSubject.onError(it) })
    }

    /**
     * Only logs; the error still travels on to simulationSubject.
     */
    private object PositionedStepErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Timber.w(throwable, "positionedStep error:")
        }
    }
}
