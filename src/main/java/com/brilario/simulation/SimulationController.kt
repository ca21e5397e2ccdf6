/*
 * Drives a running procedure simulation: the phase list in simulationModel works as a queue whose
 * head is the current phase, the step cursor lives in procedureController, and the optional view
 * is told when to show scores, transition dialogs or exit tutorials. A finished step goes through
 * onStepCompleted, which either moves the cursor forward or scores the attempt. After scoring,
 * control passes through handleVerificationResult and transitionToNextPhase, which load the next
 * phase and open the transition dialog once. Resume data is saved and cleared through repository
 * use cases keyed by the head phase uuid and the test or learn mode. simulationModel and
 * timelineLoadListener are lateinit, so they must be assigned before any method that reads them
 * runs. Subscriptions that outlive a call are kept in disposables.
 */
package com.brilario.simulation

import androidx.activity.Analytics
import androidx.compose.animation.o
import arrow.core.None
import arrow.core.Option
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.analytics.generated.instances.InvokeDraggableTimelineEvent
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.extensions.HtmlStringUtils
import com.brilario.core.firebase.EventLogger
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.share.ShareHelper
import com.brilario.data.sharedpreferences.ResumePreferences
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.resume.model.ResumePhaseDataModel
import com.brilario.domain.resume.usecase.ResumeRepositoryHolder
import com.brilario.domain.resume.usecase.SaveResumePhaseUseCase
import com.brilario.domain.simulation.models.ProcedureSimulationModel
import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.domain.simulation.models.SimPhaseModel
import com.brilario.domain.simulation.models.widgets.gallery.GalleryModel
import com.brilario.domain.simulation.models.widgets.mcq.QuestionList
import com.brilario.domain.user.VerificationActionResolver
import com.brilario.simulation.common.SimulationDisplayMode
import com.brilario.simulation.data.progress.ProgressTracker
import com.brilario.simulation.phase.PhaseNavigator
import com.brilario.simulation.phase.PhaseStepController
import com.brilario.simulation.phase.ProcedureCursor
import com.brilario.simulation.phase.SimPhasePresenter
import com.brilario.simulation.transition.TransitionDialogModel
import com.brilario.simulation.transition.TransitionMode
import com.brilario.simulation.transition.TransitionType
import com.brilario.simulation.ui.draggabletimeline.DraggableTimelinePhaseModel
import com.brilario.simulation.ui.draggabletimeline.DraggableTimelineStepModel
import com.brilario.simulation.ui.draggabletimeline.PhaseSelectionListener
import com.brilario.simulation.ui.draggabletimeline.TimelineConstants
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.Date
import timber.log.Timber

class SimulationController(
    val assetProvider: SimulationAssetRepository,
    val schedulerProvider: SchedulerProvider,
    val connectionManager: ConnectivityChecker,
    val draggableTimelineMapper: TimelineConstants,
    val shareHelper: ShareHelper,
    val libraryRepository: LibraryRepository,
    val stepModelProvider: PhaseStepController,
    val progressTracker: ProgressTracker,
    val phaseProvider: SimPhasePresenter,
    val procedureController: PhaseNavigator,
    val createNewPhaseResumeDataUseCase: ResumeRepositoryHolder,
    val cleanResumePhasesDataUseCase: SaveResumePhaseUseCase,
    val resumePrefsManager: ResumePreferences,
    val verificationUseCase: VerificationActionResolver
) {

    /**
     * Null when no screen is attached; every view call uses a safe call, and onStepCompleted then
     * skips scoring and only advances the step.
     */
    var view: SimulationView? = null

    var stateHolder: Dismissable? = null

    lateinit var simulationModel: ProcedureSimulationModel

    var sessionState: PhaseLoadCallbacks? = null
    lateinit var timelineLoadListener: PhaseSelectionListener

    /**
     * Set by showTransitionDialog, which returns early while it is true, so overlapping phase-end
     * paths open at most one dialog.
     */
    var transitionInProgress: Boolean = false

    /**
     * Starts holding None, so a new subscriber gets an empty value at once instead of waiting for
     * the first question list.
     */
    val mcqResultSubject: BehaviorSubject<Option<QuestionList>> =
        BehaviorSubject.createDefault(None)

    /**
     * Decides what onStepCompleted does: NONE advances, SHOW_SCORE scores, any other value does
     * nothing.
     */
    var pendingStepAction: SimulationDisplayMode = SimulationDisplayMode.NONE

    /**
     * Holds the next-phase and timeline subscriptions so their lifetimes can be ended together.
     */
    val disposables = CompositeDisposable()

    fun saveResumePhaseData() {
        // A negative step index skips the save entirely.
        val stepIndex = procedureController.currentStepIndex
        if (stepIndex >= 0) {
            val simulationUuid = simulationModel.uuid
            // phases.first() is the current phase because increasePhase drops finished phases from
            // the head; first() throws on an empty list.
            val phaseUuid = simulationModel.phases.first().uuid
            val phaseAction = if (simulationModel.isTestMode) PhaseAction.TEST_PHASE else PhaseAction.LEARN_PHASE
            val passCount = progressTracker.getPassCount()
            val attemptCount = progressTracker.getAttemptCount()
            val resumeData = ResumePhaseDataModel(
                simulationUuid,
                phaseUuid,
                phaseAction,
                stepIndex,
                passCount,
                attemptCount,
                Date()
            )
            val useCase = createNewPhaseResumeDataUseCase
            val completable = useCase.resumeRepository.saveResumePhaseData(resumeData)
            val schedulers = useCase.schedulerProvider
            // Both subscribe and observe run on the io scheduler and the result is not observed,
            // so this method returns before the write finishes.
            completable.subscribeOn(schedulers.io()).observeOn(schedulers.io()).subscribe()
        }
    }

    fun preloadAssets(models: List<SimAssetObjectModel>) {
        val repository = assetProvider
        // An empty list returns without touching pendingObserver, so a preload already in flight
        // keeps running.
        if (models.isNotEmpty()) {
            // The earlier preload is cancelled before its handle is replaced; flatMap then fetches
            // the assets concurrently on the computation scheduler.
            repository.pendingObserver?.dispose()
            // Each failure is logged and becomes an empty File, so one bad asset does not stop the
            // rest; only the caching side effect matters.
            repository.pendingObserver = Observable.fromIterable(models)
                .subscribeOn(repository.scheduler.computation())
                .flatMap { asset ->
                    repository.assetProvider
                        .getFileObservable(asset.uuid, asset.url, asset.version.toString(), asset.extension)
                        .doOnError { Timber.w(it, "error preloading: ") }
                        .onErrorReturnItem(File(""))
                        .toObservable()
                }
                .subscribe()
        }
    }

    fun cleanResumePhaseData() {
        val phaseUuid = simulationModel.phases.first().uuid
        val phaseAction = if (simulationModel.isTestMode) PhaseAction.TEST_PHASE else PhaseAction.LEARN_PHASE
        // Keyed by the same head phase uuid and mode action that saveResumePhaseData records; no
        // scheduler is set here.
        cleanResumePhasesDataUseCase.saveResumePhase(phaseUuid, phaseAction).subscribe()
    }

    fun increasePhase() {
        val currentSize = simulationModel.phases.size
        // With phases [A, B, C] and phaseIndex 0, the list becomes [B, C], phaseIndex becomes 1
        // and B's uuid is logged; with a single phase the simulation ends through a LAST
        // transition instead, using that phase's hasTest.
        if (currentSize > 1) {
            val state = simulationModel
            state.phaseIndex++
            state.phases = state.phases.subList(1, currentSize)
            val lastUuid = simulationModel.phases[0].uuid
            // Tags later crash reports with the new current phase.
            EventLogger.crashlytics?.setCustomKey("Latest Phase Uuid", lastUuid)
            EventLogger.logBreadcrumb("Latest Phase Uuid $lastUuid")
        } else {
            // Reads phases[0], so this branch expects at least one phase; an empty list throws
            // here.
            val logMessage = "SimulationPresenter.increasePhaseInMode size<=1 First Phase: ${simulationModel.phases[0].uuid}"
            EventLogger.crashlytics?.let { o.recordException(logMessage, it) }
            EventLogger.logMessage(logMessage, false)
            Timber.e(logMessage)
            val phase = simulationModel.phases.lastOrNull()
            transitionToNextPhase(phase?.hasTest ?: false, TransitionType.LAST)
        }
    }

    fun transitionToNextPhase(hasTest: Boolean, transitionType: TransitionType) {
        val phaseUuid = procedureController.cursorSubject.value?.phaseId
        val phaseIds = procedureController.phaseIds
        // indexOf gives -1 for an unknown id, so both a missing cursor and an unknown phase fall
        // back to index 0. With phaseIds [p1, p2, p3] and the cursor on p2, p3 is loaded; on p3
        // the index 3 is out of range and nothing is loaded.
        val nextPhaseIndex = phaseUuid?.let { phaseIds.indexOf(it) + 1 } ?: 0
        val tracker = if (nextPhaseIndex < (phaseIds.size)) procedureController.phaseProvider.getPhaseObservable(phaseIds[nextPhaseIndex]) else null
        // A load error only reaches TimelineErrorLogger, so no dialog is shown in that case.
        tracker?.subscribeOn(schedulerProvider.io())?.observeOn(schedulerProvider.mainThread())
            ?.subscribe({ nextPhase ->
                val deeplink = nextPhase.deepLink
                // The dialog gets whether the next phase's deep link contains "tsdynamic", plus
                // the link itself.
                showTransitionDialog(hasTest, transitionType, Pair(deeplink.contains("tsdynamic"), deeplink))
            }, TimelineErrorLogger)?.let {
                // disposables.add returns a non-null Boolean, so the elvis fallback below runs
                // only when there is no next phase, and it shows the dialog with (false, "").
                disposables.add(it)
            } ?: showTransitionDialog(hasTest, transitionType, Pair(false, ""))
    }



    /**
     * && binds tighter than ||, so this is true with one phase left, or when offline (model flag
     * or no connection) and phases[1] is not downloaded. With three phases, offline and phases[1]
     * not downloaded, it is true; online it is false.
     */
    fun isLastPhase() =
        simulationModel.phases.size == 1 ||
                (simulationModel.isOffline || !connectionManager.isOnline()) &&
                !(simulationModel.phases.size > 1 && simulationModel.phases[1].downloaded)

    fun handleExit() {
        val isTestMode = simulationModel.isTestMode
        val prefs = resumePrefsManager
        // The first exit in each mode shows the resume tutorial once (the view's setPlaying); later
        // exits close the simulation (the view's setReplayVisible).
        if (isTestMode && !prefs.prefs.getBoolean("has_shown_resume_tutorial_on_exit_for_test_mode", false)) {
            val sharedPreferences = prefs.prefs
            // The flag was just found false, so !shown stores true and this branch is not taken
            // again until the preference is cleared; apply writes asynchronously.
            val shown = sharedPreferences.getBoolean("has_shown_resume_tutorial_on_exit_for_test_mode", false)
            sharedPreferences.edit().putBoolean("has_shown_resume_tutorial_on_exit_for_test_mode", !shown).apply()
            // Receives the mode flag, which is true here and false in the learn branch below.
            view?.setPlaying(simulationModel.isTestMode)
        } else if (!simulationModel.isTestMode && !prefs.prefs.getBoolean("has_shown_resume_tutorial_on_exit_for_learn_mode", false)) {
            val sharedPreferences = prefs.prefs
            val shown = sharedPreferences.getBoolean("has_shown_resume_tutorial_on_exit_for_learn_mode", false)
            sharedPreferences.edit().putBoolean("has_shown_resume_tutorial_on_exit_for_learn_mode", !shown).apply()
            view?.setPlaying(simulationModel.isTestMode)
        } else {
            view?.setReplayVisible(false)
        }
    }

    fun showTransitionDialog(hasTest: Boolean, transitionType: TransitionType, lastPhaseInfo: Pair<Boolean, String>) {
        if (transitionInProgress) return
        transitionInProgress = true
        // The phase just completed is the current one, phases[0]; an empty list gives empty name and uuid.
        val phaseName = simulationModel.phases.firstOrNull()?.name.orEmpty()
        val phaseUuid = simulationModel.phases.firstOrNull()?.uuid.orEmpty()
        val simName = simulationModel.name
        val deeplink = simulationModel.deeplink
        val phaseIdx = simulationModel.phaseIndex
        val mode = if (simulationModel.isTestMode) TransitionMode.TEST else TransitionMode.LEARN
        // previousPhaseType is SCENARIO when the simulation has scenarios and at most 9 phases
        // remain, e.g. 9 gives SCENARIO and 10 gives PHASE; the transitionType argument becomes
        // nextPhaseType.
        val next = if (simulationModel.hasScenarios && simulationModel.phases.size <= 9) {
            TransitionType.SCENARIO
        } else {
            TransitionType.PHASE
        }

        val model = TransitionDialogModel(
            procedureName = simName,
            procedureDeepLink = deeplink,
            currentPhaseIndex = phaseIdx,
            currentPhaseName = phaseName,
            currentPhaseUuid = phaseUuid,

            previousPhaseMode = mode,
            previousPhaseType = next,
            nextPhaseType = transitionType,
            nextPhaseTypeDeepLink = lastPhaseInfo,
            currentPhaseHasTest = hasTest
        )

        view?.showTransition(model)
    }

    fun handleVerificationResult() {
        // Only REQUEST_VERIFICATION and SKIP_VERIFICATION act; any other action leaves the
        // simulation where it is.
        when (verificationUseCase.resolveVerificationAction()) {
            VerificationActionResolver.VerificationAction.REQUEST_VERIFICATION -> view?.showError()
            VerificationActionResolver.VerificationAction.SKIP_VERIFICATION -> {
                // hasTest comes from the last remaining phase.
                val phase = simulationModel.phases.lastOrNull()
                val hasTest = phase?.hasTest ?: false
                // LAST when isLastPhase holds, else SCENARIO when there are scenarios and at most
                // 10 phases, else PHASE; e.g. 4 phases online with scenarios give SCENARIO.
                val transitionType = if (isLastPhase()) TransitionType.LAST else if (simulationModel.hasScenarios && simulationModel.phases.size <= 10) TransitionType.SCENARIO else TransitionType.PHASE
                transitionToNextPhase(hasTest, transitionType)
            }
            else -> Unit
        }
    }
    /**
     * Moves to the next step in the same phase, e.g. a cursor at step 3 becomes ProcedureCursor(phaseId,
     * 3, 4, false). If the check or a null cursor stops it, it only logs.
     */
    fun advanceToNextStep() {
        Timber.d("no mcq or score, next step")
        val navigator = procedureController
        val cursorSubject = navigator.cursorSubject
        // RxJava ignores onNext on a completed subject, so the step would vanish silently; this
        // branch logs it instead.
        if (cursorSubject.hasComplete()) {
            val message = "onNextStep() called after observable has been disposed. Procedure id: ${navigator.procedureUuid}"
            EventLogger.crashlytics?.let { o.recordException(message, it) }
            EventLogger.logMessage(message, false)
            Timber.e(message)
        } else {
            val cursor = cursorSubject.value
            if (cursor != null) {
                cursorSubject.onNext(ProcedureCursor(cursor.phaseId, cursor.currentStepIndex, cursor.currentStepIndex + 1, false))
            } else {
                val message = "onNextStep() called with empty cursor. Procedure id: ${navigator.procedureUuid}"
                EventLogger.crashlytics?.let { o.recordException(message, it) }
                EventLogger.logMessage(message, false)
                Timber.e(message)
            }
        }
    }

    fun onStepCompleted() {
        Timber.d("onStepCompleted()")
        if (view == null) {
            // With no view attached, the step always advances, whatever pendingStepAction holds.
            advanceToNextStep()
        } else {
            when (pendingStepAction) {
                SimulationDisplayMode.SHOW_SCORE -> {
                    val attemptCount = progressTracker.getAttemptCount()
                    // With no recorded attempts nothing is scored, and the flow goes straight to
                    // verification and the phase transition.
                    if (attemptCount > 0) {
                        // The head phase uuid keys the stored best score.
                        val simUuid = simulationModel.phases.takeIf { it.isNotEmpty() }?.get(0)?.uuid ?: ""
                        val progress = libraryRepository.getBestUserScore(simUuid)
                        val passCount = progressTracker.getPassCount()

                        // The view is shown the previous best, which is read before the new score
                        // is stored below.
                        view?.setProgress(passCount, attemptCount, progress)
                        progressTracker.reportScore()

                        val score = Analytics.percent(passCount, attemptCount)
                        // A null best means nothing is stored yet; otherwise only a strictly
                        // higher score replaces it, e.g. best 60 and score 75 stores 75, while a
                        // best of 80 is kept.
                        if (progress == null || score > progress) {
                            libraryRepository.setProgress(simUuid, score.toFloat())
                        }
                    } else {
                        handleVerificationResult()
                    }
                }
                SimulationDisplayMode.NONE -> advanceToNextStep()
                else -> { /* no-op */ }
            }
        }
    }

    fun loadDraggableTimeline(simUuid: String, tapEvent: TapAnalyticsEvent) {
        // Only the first cursor emission is used (firstOrError); its phase is loaded and zipped
        // with that cursor's step index. If the cursor stream ends with no value,
        // TimelineLoadErrorHandler receives the error.
        procedureController.cursorSubject.flatMap { cursor ->
            Observable.zip(
                phaseProvider.getPhaseObservable(cursor.phaseId),
                Observable.just(cursor.currentStepIndex),
                BiFunction { phase: SimPhaseModel, stepIndex: Int -> Pair(phase, stepIndex) }
            )
        }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .firstOrError()
            .subscribe({ (phase, currentStepIndex) ->
                val timelineFrameThumbnails = mutableListOf<DraggableTimelineStepModel>()
                // Every step takes up the same share of the timeline
                val progressPerStep = 50f
                // Steps are laid end to end across all objectives. With objectives of 2 and 1
                // steps, steps 1 to 3 span 0 to 50, 50 to 100 and 100 to 150, while
                // stepInObjective restarts at 0 for each objective.
                var totalTimelineProgress = 0f
                phase.objectives.forEachIndexed { objectiveIndex, objective ->
                    objective.steps.forEachIndexed { stepIndex, step ->
                        totalTimelineProgress += progressPerStep
                        // The picture comes from the first gallery widget's first item image, then
                        // that item's thumbnail, then the step's own image.
                        val arrayPreviewIndicators = step.widgets?.filterIsInstance<GalleryModel>()?.firstOrNull()
                        timelineFrameThumbnails.add(
                            DraggableTimelineStepModel(
                                stepNumber = timelineFrameThumbnails.size + 1,
                                objective = objectiveIndex,
                                objectiveName = objective.name,
                                stepInObjective = stepIndex,
                                startX = totalTimelineProgress - progressPerStep,
                                endX = totalTimelineProgress,
                                stepImage = arrayPreviewIndicators?.items?.getOrNull(0)?.image
                                    ?: arrayPreviewIndicators?.items?.getOrNull(0)?.thumbnail
                                    ?: step.image,
                                isGallery = step.widgets?.any { it is GalleryModel } ?: false
                            )
                        )
                    }
                }

                val draggableTimelinePhaseModel = DraggableTimelinePhaseModel(
                    procedureId = simUuid,
                    phaseId = phase.uuid,
                    steps = timelineFrameThumbnails
                )
                // timelineLoadListener is lateinit and must be set before this callback runs, or
                // the access throws.
                timelineLoadListener.onPhaseStepSelected(
                    currentStepIndex,
                    draggableTimelinePhaseModel
                )

                // The impression event gets the name passed through HtmlStringUtils.trimOrEmpty; the
                // invoke event below gets the raw name.
                TapAnalyticsEvent.Imp(
                    uiElementName = HtmlStringUtils.trimOrEmpty(tapEvent.event()),
                    simulationId = simUuid,
                    phaseId = phase.uuid
                )
                    .also { Analytics.track(it) }
                InvokeDraggableTimelineEvent(
                    procedureId = simUuid,
                    phaseId = phase.uuid,
                    elementName = tapEvent.event()
                )
                    .also { Analytics.track(it) }
            }, TimelineLoadErrorHandler)
            .also { disposables.add(it) }
    }
}
