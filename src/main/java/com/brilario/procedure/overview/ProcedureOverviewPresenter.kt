/*
 * Drives the procedure overview screen. It checks that a procedure is available, preloads its
 * phase assets, loads the procedure from the library and pushes its title, banner, duration and
 * card to the view. For each phase it asks the resume use case whether a test is in progress. It
 * zips the answers into a copy of the procedure and lets ProcedureLoadedHandler build the phase
 * list. The procedure field is the shared state read by that handler, the progress calculation,
 * the phase mapping and the tutorial check. View calls are skipped while no view is attached.
 */
package com.brilario.procedure.overview

import androidx.compose.animation.core.ErrorReporter
import androidx.compose.runtime.GetResumeDataUseCase
import com.brilario.bff.ConsumerDispatch
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.firebase.EventLogger
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.share.ShareHelper
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.data.asset.provider.MappingFunction
import com.brilario.data.offline.DownloadTracker
import com.brilario.data.offline.PhasePreloadScheduler
import com.brilario.data.offline.UuidAssetFetcher
import com.brilario.data.sharedpreferences.CreditsPreferences
import com.brilario.data.sharedpreferences.ScenariosPreferences
import com.brilario.data.video.TagLambdaMapper
import com.brilario.data.video.TagObjectMapper
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.library.model.PhaseModel
import com.brilario.domain.library.model.ProcedureModel
import com.brilario.domain.procedure.ProcedureBookmarkManager
import com.brilario.domain.user.UserRepository
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleZipIterable
import java.util.Locale
import kotlin.math.roundToInt

class ProcedureOverviewPresenter(
  val api: ConnectivityChecker,
  val library: LibraryRepository,
  val userRepository: UserRepository,
  val getResumeDataUseCase: GetResumeDataUseCase,
  val preferencesStore: ScenariosPreferences,
  val schedulers: SchedulerProvider,
  val shareManager: ShareHelper,
  val downloader: DownloadTracker,
  val procedureRepository: ProcedureBookmarkManager,
  val uuidGenerator: androidx.collection.UuidGenerator,
  val completionPrefs: CreditsPreferences
) {

  /**
   * Holds the access check and the phase reload subscriptions.
   */
  val disposables = io.reactivex.disposables.CompositeDisposable()
  var disposable: io.reactivex.disposables.Disposable? = null
  /**
   * Set by refreshProcedure, even to null when the library has no item.
   */
  var procedure: ProcedureModel? = null
  /**
   * Passed to showPhase together with selectedPhaseIndex and phase by maybeShowTutorial.
   */
  var selectedPhaseUuid: String? = null
  var selectedPhaseIndex = 0
  var phase = PhaseAction.LEARN_PHASE
  /**
   * Any non-null value, true or false, lets maybeShowTutorial open the selected phase.
   */
  var pendingTutorial: Boolean? = null

  var view: ProcedureOverviewView? = null

  companion object {
    /**
     * A null procedure or no uuid match gives null; with duplicate uuids the first phase wins.
     */
    fun findPhase(procedure: ProcedureModel?, uuid: String?): PhaseModel? {
      return procedure?.phases?.firstOrNull { phase -> phase.uuid == uuid }
    }

    /**
     * Case-insensitive substring match in the default locale, so "Knee orthosensor basics" counts
     * as a scenario procedure.
     */
    fun isScenarioProcedure(name: String): Boolean {
      return name.uppercase(Locale.getDefault()).contains("Orthosensor".uppercase(Locale.getDefault()))
    }
  }

  /**
   * Divides finished steps by possible steps. Possible steps are the overview when present,
   * devices when present, one per phase and one more per phase with a test. Finished steps are
   * overview seen, key instruments seen, learn completed and a test score of at least 70. For
   * example, overview, devices and two phases with one test give 5; overview seen plus one learn
   * completed gives 2/5, reported as 40.
   */
  fun getProgressPercent(): Int {
    procedure?.let {
      var total = 0
      if (!it.overview.isNullOrEmpty()) total++
      val hasDevices = !it.devices.isNullOrEmpty()
      val phases = it.phases
      // Returning here for an empty phase list keeps total at least 1 whenever the division runs.
      if (phases.isEmpty()) return 0
      if (hasDevices) total++
      total += phases.count { phase -> phase.hasTest }
      total += phases.size

      var progressCount = 0
      if (it.isOverviewSeen) progressCount++
      if (it.isKeyInstrumentsSeen) progressCount++
      it.phases.forEach { phase ->
        if (phase.learnCompleted) progressCount++
        if (phase.hasTest && (phase.bestUserScore ?: 0f) >= 70.0f) progressCount++
      }

      return ((progressCount.toFloat() / total) * 100).roundToInt()
    }
    return 0
  }

  /**
   * An unavailable procedure only triggers a retry prompt. Otherwise the preload starts, the local
   * copy is shown at once, and library.hasAccess runs. A true answer reloads the procedure, and
   * any successful answer runs the tutorial check.
   */
  fun loadProcedure(uuid: String) {
    if (!library.isAvailable(uuid)) {
      view?.onRetry()
      return
    }
    val phaseUuids = library.getTags(uuid)
    // Preloads the procedure's phases in the background
    @Suppress("UNCHECKED_CAST")
    val preload = io.reactivex.Flowable.fromIterable(phaseUuids)
      .flatMap(MappingFunction(UuidAssetFetcher(downloader)) as io.reactivex.functions.Function<String, org.reactivestreams.Publisher<Any>>)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(io.reactivex.schedulers.Schedulers.io())
      .subscribe(ConsumerDispatch(PhasePreloadScheduler(downloader) as (Any?) -> Unit, 8))
    downloader.disposables.add(preload)
    view?.showDownloadComplete()
    refreshProcedure(uuid)
    // Offline, the tutorial check runs now on the locally loaded procedure; a successful access
    // check runs it again.
    if (!api.isOnline()) {
      maybeShowTutorial()
    }
    val observer = io.reactivex.internal.observers.LambdaObserver(
      Consumer<Boolean>
        { updated: Boolean ->
          if (updated) refreshProcedure(uuid)
          maybeShowTutorial()
        },
      Consumer<Throwable>
        { throwable: Throwable ->
          EventLogger.crashlytics?.recordException(throwable)
          ErrorReporter.report(throwable.message, ", Data: null", false)
          timber.log.Timber.e(throwable, "")

          // The load-failed state appears only when no card uuid is loaded, which includes a null
          // procedure.
          if (procedure?.card?.uuid.isNullOrEmpty()) {
            view?.showLoadFailed()
          }

          val error = ResponseHandler.errorFromThrowable(throwable)
          // A missing connection is logged but not shown as an API error.
          if (error != ApiErrorCode.NO_INTERNET) {
            view?.showApiError(error)
          }
        },
      io.reactivex.internal.functions.Functions.EMPTY_ACTION,
      io.reactivex.internal.functions.Functions.emptyConsumer()
    )
    library.hasAccess(uuid)
      .subscribeOn(schedulers.io())
      .observeOn(schedulers.mainThread())
      .subscribe(observer)
    disposables.add(observer)
  }

  /**
   * View updates and the phase reload happen only for a non-null item; a null item still replaces
   * procedure.
   */
  fun refreshProcedure(uuid: String) {
    val item = library.getLibraryItem(uuid)
    procedure = item
    item?.let { model ->
      view?.showContent()
      if (model.name.isNotEmpty()) view?.setTitle(model.name)
      view?.showBanner(model.channel?.banner, model.productInfoUrl)
      view?.setDuration(model.duration)

      // Each phase gets a Single that fetches TEST_PHASE resume data and maps it through
      // ResumeToPhaseMapper into a phase copy.
      procedure?.let { proc ->
        val streams = proc.phases.map { phase ->
          SingleMap(
            getResumeDataUseCase.getResumeData(PhaseAction.TEST_PHASE, "", phase.uuid),
            TagLambdaMapper(ResumeToPhaseMapper(phase), 8)
          )
        }

        // An empty phase list emits the procedure unchanged instead of zipping zero sources.
        val result = if (streams.isEmpty()) {
          io.reactivex.Single.just(proc)
        } else {
          // The zip waits for every phase Single and passes the results to
          // ProcedureWithPhasesCopier, so one failing phase lookup sends the whole load to
          // ProcedureErrorLogger.
          SingleZipIterable(streams, TagObjectMapper(ProcedureWithPhasesCopier(proc), 9))
        }

        val observable = result
          .observeOn(schedulers.mainThread())
          .subscribeOn(schedulers.io())

        // ProcedureLoadedHandler gets the zipped procedure on the main thread but reads progress
        // and eligibility from the procedure field, which still holds the model set above.
        disposables.add(observable.subscribeWith(
          io.reactivex.internal.observers.ConsumerSingleObserver(
            ConsumerDispatch(ProcedureLoadedHandler(this@ProcedureOverviewPresenter) as (Any?) -> Unit, 27),
            FunctionConsumer({ ProcedureErrorLogger(it as Throwable) }, 0)
          )
        ))
      }

      // The card is shown right after the reload starts, without waiting for the zipped result.
      if (model.card.uuid.isNotEmpty()) view?.showCard(model.card)
    }
  }

  /**
   * A scenario procedure whose user has no flag under their userId shows the scenarios welcome
   * (view.showError).
   * Otherwise, if any pending tutorial value is set, the selected phase opens only when it belongs
   * to the current procedure.
   */
  fun maybeShowTutorial() {
    val name = procedure?.name ?: ""
    val sessionUser = userRepository.getCachedUser()
    if (sessionUser != null &&
      isScenarioProcedure(name) &&
      !preferencesStore.prefs.getBoolean(sessionUser.userId, false)
    ) {
      view?.showError()
    } else if (pendingTutorial != null) {
      val uuid = selectedPhaseUuid
      // The selected uuid must belong to the current procedure, so a selection from another
      // procedure opens nothing.
      if (!uuid.isNullOrEmpty() && findPhase(procedure, uuid) != null) {
        view?.showPhase(uuid, selectedPhaseIndex, phase)
      }
    }
  }

  /**
   * Empty string when no procedure is loaded.
   */
  fun getProcedureUuid(): String = procedure?.uuid ?: ""

  /**
   * The code the screen was opened with is the procedure's uuid; empty when none is loaded.
   */
  fun getProcedureCode(): String = getProcedureUuid()

  /**
   * A null list gives an empty list. Phases are numbered from 1 in list order, so a sublist
   * restarts at 1.
   */
  fun mapPhases(phases: List<PhaseModel>?): List<ItemCountProvider> {
    if (phases == null) return emptyList()
    return phases.mapIndexed { index, phase ->
      val uuid = phase.uuid
      val name = phase.name
      val icon = phase.icon.uuid
      val download = phase.downloadState
      // The deep link is looked up by uuid on the presenter's procedure, so a phase missing from
      // it gets false.
      val deepLink = findPhase(procedure, uuid)?.deepLink?.contains("tsdynamic") ?: false
      val score = phase.bestUserScore
      val viewed = phase.viewed
      val learnCompleted = phase.learnCompleted
      val hasTest = phase.hasTest
      val procedureUuid = procedure?.uuid ?: ""
      val isTestInProgress = phase.isTestInProgress
      com.brilario.procedure.overview.viewadapter.model.PhaseViewModel(
        uuid,
        index + 1,
        name,
        icon,
        download,
        deepLink,
        score,
        viewed,
        learnCompleted,
        isTestInProgress,
        procedureUuid,
        hasTest
      )
    }
  }
}
