package com.brilario.simulation.phase

import com.brilario.core.list.ListUtils
import com.brilario.core.list.NonNullCondition
import com.brilario.core.scheduler.ISchedulerProvider
import com.brilario.domain.simulation.models.NavigationModel
import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.domain.simulation.models.SimObjectiveModel
import com.brilario.domain.simulation.models.SimPhaseModel
import com.brilario.domain.simulation.models.SimStepModel
import com.brilario.domain.simulation.models.widgets.AutoCompleteModel
import com.brilario.domain.simulation.models.widgets.SummativeWelcomeModel
import com.brilario.domain.simulation.models.widgets.SwipeTutorialModel
import com.brilario.domain.simulation.models.widgets.WidgetModel
import com.brilario.domain.simulation.models.widgets.maintext.MainTextModel
import com.brilario.simulation.ISimAssetProvider
import com.brilario.simulation.ITutorialsController
import com.brilario.simulation.data.AnalyticsModel
import com.brilario.simulation.data.StepData
import com.brilario.simulation.ui.stepvisuals.StepVisualsModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.TimeUnit

/** Provides [StepData] model based on current phase. */
class StepModelProvider(
    private val procedureCursor: Observable<ProcedureCursor>,
    private val phaseProvider: IPhaseProvider,
    private val isTestMode: Boolean,
    private val schedulerProvider: ISchedulerProvider,
    private val assetProvider: ISimAssetProvider,
    private val tutorialsController: ITutorialsController) : IStepModelProvider {

    private var bindDisposable: Disposable? = null

    // we push a data model which contains both the top model (the text, controls, behaviour metadata)
    // and the visuals model.
    // The visuals are loaded separately,
    // so the visuals model is only updated when the image/video is available
    private val currentStepSubject: BehaviorSubject<StepData> = BehaviorSubject.create()

    /**
     * bind() runs here, so bindDisposable is already set whenever dispose() is called.
     */
    init { bind() }

    fun getStepObservable(): Observable<StepData> {
        Timber.d("getStepObservable $currentStepSubject")
        // The subject is a BehaviorSubject, so a new subscriber gets the latest StepData at once.
        return currentStepSubject
    }

    override fun rebind() {
        Timber.i("rebind()")
        bind()
    }

    override fun dispose() {
        Timber.d("dispose()")
        if (!bindDisposable!!.isDisposed) {
            bindDisposable!!.dispose()
        }
    }

    private fun bind() {
        // Any earlier subscription is disposed first, so a rebind never leaves two pipelines
        // pushing into the same subject.
        bindDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }

        // for each cursor position
        bindDisposable = procedureCursor

                // parse the new steps
                .flatMap { cursor -> phaseProvider.getPhase(cursor.phaseId)
                        .map { phase ->
                            PhaseCursor(
                                phase = phase,
                                objectiveSizes = ListUtils.map(phase.objectives) { objective -> objective.steps.size },
                                stepIndex = cursor.currentStepIndex,
                                previousStepIndex = cursor.previousStepIndex)
                        }
                }

                // did the step or the phase change?
                .distinctUntilChanged { new, old -> new.stepIndex == old.stepIndex && new.phase == old.phase }

                // now navigate to find out what the current step is within the phase
                .map { cursor ->
                    val testMode = isTestMode // dependency injected
                    val tutorialsController = tutorialsController
                    val phase = cursor.phase
                    val index = cursor.stepIndex
                    Timber.d("stepIndexSubject update: from ${cursor.previousStepIndex} to $index for $phase")

                    // The error and loading phases are matched by reference and checked before the
                    // step index, so they win whatever index the cursor carries. Cursors repeating
                    // the same step and phase were already dropped upstream.
                    return@map if (phase === SimPhaseModel.ERROR) {
                        Timber.d(">> is error")
                        PositionedStep.PHASE_ERROR
                    } else if (phase === SimPhaseModel.PHASE_LOADING) {
                        Timber.d(">> is loading")
                        PositionedStep.LOADING
                    } else if (index == -1) {
                        Timber.d(">> exit step index")
                        PositionedStep.EXIT
                    } else {
                        // A null result means the index ran past the last step, which is reported
                        // as the end of the procedure in the mode's own flavour.
                        findPositionedStepWithinPhase(testMode, cursor, tutorialsController)
                                ?: (if (testMode) {
                                    Timber.d(">> end of procedure in test")
                                    PositionedStep.PHASE_END_TEST
                                } else {
                                    Timber.d(">> end of procedure")
                                    PositionedStep.PHASE_END
                                })
                    }
                }
                .doOnError { e -> Timber.w(e, "positionedStep error:") }
                .onErrorReturnItem(PositionedStep.PHASE_ERROR)

                // an extra switchMap to parse the visuals (possibly different loading cycle)
                .switchMap { step ->
                    val assetProvider = assetProvider
                    // The visuals start as LOADING and are debounced for 100 ms, so LOADING only
                    // gets through when the bitmap and video take longer than that. Otherwise the
                    // first visible model is the loaded one. Steps in any other state get NONE and
                    // never wait on assets.
                    val schedulerProvider = schedulerProvider
                    (if (step.state == StepState.VALID || step.state == StepState.VALID_TRIGGER_MCQ) Observable.zip(
                            assetProvider.getBitmapObservable(step.step.image).toObservable(),
                            assetProvider.getVideoFileObservable(step.step.video).toObservable(),
                            BiFunction { bitmapDrawable, videoFileId ->
                                StepVisualsModel(bitmapDrawable, videoFileId)
                            })
                        .startWith(StepVisualsModel.LOADING)
                        // debounce the visuals loading state
                        .debounce(100, TimeUnit.MILLISECONDS)
                        .subscribeOn(schedulerProvider.computation())
                        .observeOn(schedulerProvider.ui())
                    else
                        Observable.just(StepVisualsModel.NONE))

                            // combine the visuals loading state with the positioned step into StepData
                            .map { visualsLoading ->
                                Timber.d("step state ${step.state} visualsLoading ${visualsLoading== StepVisualsModel.LOADING}")
                                // Either a LOAD step or pending visuals yields the shared LOADING
                                // data, so no partial StepData with missing visuals is pushed.
                                if (step.state == StepState.LOAD || visualsLoading == StepVisualsModel.LOADING) {
                                    Timber.d("is loading!")
                                    StepData.LOADING
                                } else {
                                    val state = step.state
                                    var timelineData = step.timelineData

                                    // hide the timeline for any state other than VALID and VALID_TRIGGER_MCQ,
                                    // keeping the rest of the navigation data
                                    if (state != StepState.VALID && state != StepState.VALID_TRIGGER_MCQ)
                                        // This block runs exactly once. It replaces the timeline
                                        // with a copy that has HIDDEN display mode and keeps the
                                        // other navigation fields.
                                        do {
                                            timelineData = timelineData.copy(displayMode = NavigationModel.DisplayMode.HIDDEN)
                                        } while (false)

                                    val objectiveIndex = timelineData.objectiveIndex
                                    val stepIndex = timelineData.stepIndex

                                    // The analytics step index is the flat position in the phase,
                                    // while the timeline indices are relative to the objective.
                                    StepData(
                                        visualsModel = visualsLoading,
                                        state = state,
                                        widgetModels = step.step.widgets,
                                        preloadAssets = step.preloadAssets,
                                        phase = step.simPhase,
                                        objective = step.objective,
                                        simStep = step.step,
                                        timelineData = timelineData,
                                        analyticsModel = AnalyticsModel(step.stepIndex,
                                            step.step.serverOrder,
                                            step.objective.id,
                                            step.objective.order,
                                            timelineData.objectiveName)
                                    ).apply {
                                        Timber.d( "objective $objectiveIndex step $stepIndex")
                                    }
                                }

                            }

                }
                .onErrorReturnItem(StepData.NETWORK_ERROR)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(currentStepSubject::onNext,
                    currentStepSubject::onError)

    }

    companion object {

        /**
         * Return the unique `(phase, objective, step)` from the list of steps,
         * using PhaseCursor.
         *
         * Returns
         * - `null` if there is no step at the cursor position (ie we are at end of list)
         * - [PositionedStep.SKIP_BACK] if moving backwards onto an auto-complete step
         */
        internal fun findPositionedStepWithinPhase(
            testMode: Boolean,
            cursor: PhaseCursor,
            tutorialsController: ITutorialsController
        ): PositionedStep? {
            // The cursor holds a flat step index across the whole phase, so each objective's size
            // is subtracted until the index falls inside one. With objective sizes [3, 2, 4] and
            // index 4, objective 0 leaves 1, which lands on objective 1, step 1. An index past the
            // last step returns null.
            var remainingSteps = cursor.stepIndex
            val phase = cursor.phase

            val objectiveSizes = cursor.objectiveSizes

            // don't show auto-complete step when going back
            // (as the step would be instantly completed and take us forwards again)
            val movingBackwards = cursor.previousStepIndex > cursor.stepIndex

            // Work out the objective and step index required
            // and check if there's steps to fill it
            phase.objectives

                    // FIXME check that we do nothing when we get to the end (when index == -1)
                    .forEachIndexed { objectiveIndex, objective ->

                        // If in range
                        if (remainingSteps < objective.steps.size) {
                            val stepIndex = remainingSteps
                            val realStep = objective.steps[remainingSteps]

                            // Skipping back triggers the auto-complete step... just skip and go forward...
                            if (movingBackwards && ListUtils.filter(realStep.widgets) { widget -> widget is AutoCompleteModel }.size > 0)
                                // Landing backwards on a step with an AutoCompleteModel would
                                // complete it at once and move forwards again, so SKIP_BACK is
                                // returned instead of the step.
                                return PositionedStep.SKIP_BACK

                            return createPositionedStep(
                                phase = phase,
                                allStepCursorPosition = cursor.stepIndex,
                                allObjectiveSizes = objectiveSizes,
                                objectiveIndex = objectiveIndex,
                                objective = objective,
                                simStep = realStep,
                                stepIndex = stepIndex,
                                testMode = testMode,
                                movingBackwards = movingBackwards,
                                tutorialsController = tutorialsController)
                        } else {

                            // Not in range - subtract the size
                            // and loop to the next objective
                            remainingSteps -= objective.steps.size
                        }
                    }

            // The cursor position is outside the range of steps,
            // so return null to indicate we have fallen off the end of the list
            return null
        }

        private fun createPositionedStep(
                phase: SimPhaseModel,
                allStepCursorPosition: Int,
                allObjectiveSizes: List<Int>,
                objectiveIndex: Int,
                objective: SimObjectiveModel,
                simStep: SimStepModel,
                stepIndex: Int,
                testMode: Boolean,
                movingBackwards: Boolean,
                tutorialsController: ITutorialsController) : PositionedStep {
            Timber.d("createPositionedStep: $objectiveIndex,$stepIndex for $phase")

            // drop any null widgets
            var modifiedStep = SimStepModel(
                    serverOrder = simStep.serverOrder,
                    stepId = simStep.stepId,
                    name = simStep.name,
                    image = simStep.image,
                    video = simStep.video,
                    widgets = ListUtils.filter(simStep.widgets, NonNullCondition<WidgetModel>()))

                // for first step in summative sim pre-prepend WelcomeWidget here
            if (testMode && !movingBackwards && allStepCursorPosition == 0) {
                // The summative welcome widget is prepended only on the first step of the phase
                // (flat index 0) in test mode, and not when arriving there backwards.
                modifiedStep = addWidgetToStep(modifiedStep, SummativeWelcomeModel(phase.name, phase.uuid))
            }

            // for formative sims where there would be nothing to show, add the swipe widget to the step
            // to allow people to navigate forward
            if (!testMode && !movingBackwards && tutorialsController.shouldShowSwipeTutorial() && stepHasNoCompletableWidgets(modifiedStep) &&
                modifiedStep.widgets.size == 1 && modifiedStep.widgets[0] is MainTextModel) {
                // The swipe tutorial is added only to formative steps whose sole widget is a
                // MainTextModel and that have nothing completable. isFirstDisplay() is read before
                // the showing is reported to the controller.
                modifiedStep = addWidgetToStep(modifiedStep, SwipeTutorialModel(tutorialsController.isFirstDisplay()))
                tutorialsController.onSwipeTutorialShown()
            }


            // The lookahead starts from the flat position in the phase, not from the step index
            // inside the objective.
            val assetsToCache = getAssetsToCache(phase, allStepCursorPosition)
            val timelineData = NavigationModel(
                            phaseGroupings = allObjectiveSizes,
                            objectiveIndex = objectiveIndex,
                            stepIndex = stepIndex,
                            stepName = modifiedStep.name,
                            objectiveName = objective.name.toUpperCase(),
                            phaseName = phase.name,
                            displayMode = if (testMode) NavigationModel.DisplayMode.QUESTION_COUNT else NavigationModel.DisplayMode.TIMELINE)

            val state =
                    if (!testMode && timelineData.stepIndex == (timelineData.phaseGroupings[timelineData.objectiveIndex] as Number).toInt() - 1) {
                        StepState.VALID_TRIGGER_MCQ
                    } else {
                        StepState.VALID
                    }

            return PositionedStep(
                    simPhase = phase,
                    stepIndex = allStepCursorPosition,
                    objective = objective,
                    preloadAssets = assetsToCache,
                    state = state,
                    step = modifiedStep,
                    timelineData = timelineData)
        }

        /**
         * A step with no widgets counts as having nothing completable.
         */
        private fun stepHasNoCompletableWidgets(simStep: SimStepModel): Boolean {
            for (widget in simStep.widgets) {
                if (widget.isCompletable) {
                    return false
                }
            }

            return true
        }

        /**
         * Add the [widget] to the beginning of list, and return updated [SimStepModel] that contains it.
         */
        @SuppressWarnings("SpreadOperator") // only on small array (albeit newly creates array)
        private fun addWidgetToStep(simStep: SimStepModel, vararg widget: WidgetModel): SimStepModel {
            // The given widgets go before the existing ones in a new list, and a new SimStepModel
            // is returned, so the passed step is not changed.
            val newWidgetModels = ArrayList(Arrays.asList(*widget))
            newWidgetModels.addAll(simStep.widgets)
            return SimStepModel(
                    serverOrder = simStep.serverOrder,
                    stepId = simStep.stepId,
                    name = simStep.name,
                    image = simStep.image,
                    video = simStep.video,
                    widgets = newWidgetModels)
        }

        /** Find the assets (image and, if any, video) of the steps of the phase
         * from [startIndex] up to [NUM_ASSET_CACHE_LOOKAHEAD] steps ahead, to be cached
         */
        private fun getAssetsToCache(phase: SimPhaseModel, startIndex: Int) : List<SimAssetObjectModel>
        {
            val NUM_ASSET_CACHE_LOOKAHEAD = 5
            val endNextToCacheIndex = startIndex + NUM_ASSET_CACHE_LOOKAHEAD

            val steps: List<SimStepModel> = ListUtils.flatMap(phase.objectives) { objective ->
                objective.steps
            }

            val assetsToCache = ArrayList<SimAssetObjectModel>()
            // Assets cover at most NUM_ASSET_CACHE_LOOKAHEAD steps, starting at the current one
            // and clamped to the phase length. Start 2 in a 9-step phase caches steps 2 to 6, and
            // start 7 caches only 7 and 8. A start at or past the end gives an empty list.
            for (i in startIndex until Math.min(steps.size, endNextToCacheIndex)) {
                val step = steps[i]
                assetsToCache.add(step.image)

                val video = step.video
                if (video != null)
                    assetsToCache.add(video)
            }

            Timber.v("getAssetsToCache: $phase from step $startIndex up to $endNextToCacheIndex found ${assetsToCache.size} assets:\n$assetsToCache")

            return assetsToCache
        }
    }

}
