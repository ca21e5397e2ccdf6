/*
 * Coordinates how a procedure is launched: it turns a chosen PhaseAction into repository lookups
 * and Rx calls, and reports the outcome to a ProcedureView. A selection enters through
 * onModeSelected or one of the listeners. startProcedure then builds a ProcedureAppModel and
 * passes the observed auth requirements to AuthRequirementsHandler. routeMiniOnboarding later
 * chooses a phase list, a download, a direct open or loadPhaseData. Most open paths end in
 * publishProcedureState, which builds the ProcedureSimulationModel the view shows. These paths
 * share the nullable view, the disposables container and the resumePhaseDataModel carried on the
 * procedure model, which decides whether a launch resumes partway through.
 */
package com.brilario.procedure

import android.content.Intent
import android.os.StatFs

import androidx.activity.u
import androidx.compose.runtime.GetResumeDataUseCase

import com.brilario.core.api.ApiErrorCode
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.core.firebase.CrashReporter
import com.brilario.core.offline.OfflineStatus
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.utils.VisibilityState
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.data.asset.provider.AssetCacheManager
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.procedure.ProcedureAppModel
import com.brilario.domain.resume.usecase.SaveResumePhaseUseCase
import com.brilario.domain.simulation.models.PhaseSimulationModel
import com.brilario.domain.simulation.models.ProcedureSimulationModel
import com.brilario.procedure.miniOnboarding.MiniOnboardingActivity
import com.brilario.procedure.miniOnboarding.MiniOnboardingViewModel
import com.brilario.procedure.miniOnboarding.eula.EulaFragmentHost

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList
import java.util.Locale

class ProcedurePresenter(
  private val phaseRepository: LibraryRepository,
  private val schedulers: SchedulerProvider,
  private val connectivity: ConnectivityChecker,
  private val dataModule: com.google.firebase.b,
  val eulaFlow: EulaFragmentHost,
  private val getResumeDataUseCase: GetResumeDataUseCase,
  private val navigator: ProcedureDefaults,
  private val assetProvider: AssetCacheManager,
  private val resumeUseCase: SaveResumePhaseUseCase,
  private val analyticsModule: u,
) {

  /**
   * Every access goes through a safe call, so results that arrive while no view is attached are
   * dropped.
   */
  var view: ProcedureView? = null

  /**
   * Every Rx subscription made here is added to this container so that all of them can be disposed
   * together.
   */
  private val disposables = CompositeDisposable()

  val miniOnboardingListener: ProcedureView.MiniOnboardingListener = object : ProcedureView.MiniOnboardingListener {

    override fun onMiniOnboardingShown() {
      view?.showActiveState(VisibilityState.INACTIVE_HIDDEN)
    }

    override fun onMiniOnboardingSkipped() {
      view?.showActiveState(VisibilityState.INACTIVE_SHOWN)
    }

    // A non-empty EULA text sends the user through the EULA fragment first, and
    // phaseStartListener.onEulaShown continues the routing after acceptance. Otherwise routing
    // happens at once.
    override fun onMiniOnboardingUpdated(viewModel: MiniOnboardingViewModel) {
      viewModel ?: return

      val eulaContent = viewModel.authRequirements.eulaContent
      if (eulaContent.isNotEmpty()) {
        eulaFlow.showEulaFragment(viewModel)
      } else {
        routeMiniOnboarding(this@ProcedurePresenter, viewModel)
      }
    }

    override fun onMiniOnboardingComplete(viewModel: MiniOnboardingViewModel) {
      // remove the complete-profile dialog if present
      val fragmentManager = eulaFlow.fragmentManager
      val dialog = fragmentManager?.findFragmentByTag("CompleteProfileSuggestionDialog")
      if (dialog != null && fragmentManager != null) {
        fragmentManager.beginTransaction().remove(dialog).commit()
      }
      // The view model is handed to MiniOnboardingActivity as an extra, and the result comes back
      // to the host fragment under MINI_ONBOARDING_REQUEST_CODE.
      if (viewModel != null) {
        val fragment = eulaFlow.fragment
        val intent = Intent(fragment?.activity, MiniOnboardingActivity::class.java)
        intent.putExtra("MiniOnboardingViewModel key", viewModel)
        fragment?.startActivityForResult(intent, MINI_ONBOARDING_REQUEST_CODE)
      }
    }
  }

  val phaseStartListener: ProcedureView.EulaListener = object : ProcedureView.EulaListener {
    override fun onEulaShown(viewModel: MiniOnboardingViewModel) {
      // isOnline is read once, when this chain is built. When offline, the repository call is
      // replaced by an error, so the handler below shows NO_INTERNET.
      disposables.add(
        phaseRepository.acceptEula(viewModel.procedureId, viewModel.authRequirements.eulaId)
          .subscribeOn(schedulers.io())
          .observeOn(schedulers.mainThread())
          .let { completable ->
            if (isOnline) {
              completable
            } else {
              Completable.error(NoInternetConnectionException())
            }
          }
          .doOnSubscribe { view?.showActiveState(VisibilityState.ACTIVE_SHOWN) }
          .doOnEvent { view?.showActiveState(VisibilityState.INACTIVE_SHOWN) }
          .subscribe({
            routeMiniOnboarding(this@ProcedurePresenter, viewModel)
          }, {
            if (it is NoInternetConnectionException) {
              view?.showApiError(ApiErrorCode.NO_INTERNET)
            } else {
              view?.showApiError(ResponseHandler.errorFromThrowable(it))
            }
            view?.showActiveState(VisibilityState.INACTIVE_HIDDEN)
          }),
      )
    }

    override fun onEulaAccepted() {
      view?.showActiveState(VisibilityState.INACTIVE_HIDDEN)
    }

    override fun onEulaDeclined() {
      view?.showActiveState(VisibilityState.INACTIVE_SHOWN)
    }
  }

  val resumeListener: ProcedureView.OverviewListener = object : ProcedureView.OverviewListener {
    override fun onProcedureStarted(procedureModel: ProcedureAppModel) {
      // A missing resume record is saved as an empty phase id with START_LEARNING. Save failures
      // are only logged and do not stop the launch.
      disposables.add(
        resumeUseCase.saveResumePhase(
          procedureModel.resumePhaseDataModel?.phaseId ?: "",
          procedureModel.resumePhaseDataModel?.launchMode ?: PhaseAction.START_LEARNING,
        ).subscribe({}, { timber.log.Timber.e(it) }),
      )

      // Test mode must be read before the resume record is cleared on the next line. Once cleared,
      // publishProcedureState uses the untrimmed phase list and zero answer counts.
      val isTestMode =
        procedureModel.resumePhaseDataModel?.launchMode == PhaseAction.TEST_PHASE
      procedureModel.resumePhaseDataModel = null

      publishProcedureState(
        procedureModel,
        isTestMode,
        !isOnline,
        isOrthosensor(procedureModel.name),
      )
    }

    // Unlike onProcedureStarted, this keeps the resume record, so the simulation opens at the
    // resumed phase.
    override fun onOverviewOpened(procedureModel: ProcedureAppModel) {
      val isTestMode =
        procedureModel.resumePhaseDataModel?.launchMode == PhaseAction.TEST_PHASE

      publishProcedureState(
        procedureModel,
        isTestMode,
        !isOnline,
        isOrthosensor(procedureModel.name),
      )
    }

    override fun onOverviewDismissed() {
      view?.showActiveState(VisibilityState.INACTIVE_HIDDEN)
    }

    override fun onOverviewRefreshed() {
      view?.showActiveState(VisibilityState.INACTIVE_SHOWN)
    }
  }

  val isOnline: Boolean
    get() = connectivity.isOnline()

  // a phase can be opened when online or when it is already downloaded
  fun isPhaseReady(phaseId: String?): Boolean {
    // A null id is never ready. For example, an offline phase with any status other than
    // DOWNLOADED returns false.
    return phaseId != null &&
      (isOnline || phaseRepository.getOfflineState(phaseId) == OfflineStatus.DOWNLOADED)
  }

  /**
   * Dispatches a user-chosen action. LEARN_PHASE and TEST_PHASE do nothing when the phase is not
   * ready, and actions not listed here are ignored.
   */
  fun onModeSelected(mode: PhaseAction, procedureUuid: String?, phaseUuid: String?) {
    when (mode) {
      PhaseAction.START_LEARNING -> startProcedure(procedureUuid, PhaseAction.START_LEARNING)

      PhaseAction.DOWNLOAD_ALL -> startProcedure(procedureUuid, PhaseAction.DOWNLOAD_ALL)

      PhaseAction.DOWNLOAD_PHASE -> {
        phaseUuid ?: return
        // ONLINE starts a download through startProcedure, DOWNLOADED asks the view for a dialog,
        // and any other status shows the download progress for that phase.
        when (phaseRepository.getDownloadState(phaseUuid)) {
          OfflineStatus.ONLINE -> {
            startProcedure(procedureUuid, PhaseAction.DOWNLOAD_PHASE, phaseUuid)
          }
          OfflineStatus.DOWNLOADED -> view?.showDialog(phaseUuid)

          else -> view?.showPhaseDownload(phaseUuid)
        }
      }

      PhaseAction.LEARN_PHASE -> {
        if (isPhaseReady(phaseUuid)) {
          startProcedure(procedureUuid, PhaseAction.LEARN_PHASE, phaseUuid)
        }
      }

      PhaseAction.TEST_PHASE -> {
        if (isPhaseReady(phaseUuid)) {
          startProcedure(procedureUuid, PhaseAction.TEST_PHASE, phaseUuid)
        }
      }

      else -> Unit
    }
  }

  /**
   * Opens straight into the simulation without a resume lookup. Passing isOffline as false means
   * the free-storage check in publishProcedureState always runs.
   */
  fun openProcedure(
    procedure: ProcedureAppModel,
    mode: PhaseAction,
  ) {
    view?.showActiveState(VisibilityState.INACTIVE_HIDDEN_DELAYED)
    publishProcedureState(
      procedure,
      mode == PhaseAction.TEST_PHASE,
      false,
      isOrthosensor(procedure.name),
    )
  }

  /**
   * Returns silently for an unknown procedure. In testing mode the overview integers are listed,
   * otherwise the device integers. Testing mode with a null overview falls back to the devices.
   */
  fun showPhaseList(
    procedureUuid: String,
    isTestingMode: Boolean,
  ) {
    val procedure = phaseRepository.getLibraryItem(procedureUuid) ?: return

    val phases = ArrayList<Int>()
    val overview = procedure.overview
    if (isTestingMode && overview != null) {
      overview.forEach {
        phases.add(it.integer)
      }
    } else {
      procedure.devices?.forEach {
        phases.add(it.integer)
      }
    }
    // show phase list
    view?.showActiveState(VisibilityState.INACTIVE_HIDDEN)
    view?.showSteps(
      phases,
      isTestingMode,
      procedure.downloadState == OfflineStatus.DOWNLOADED,
    )
  }

  /**
   * When online, launch requires the asset root directory to have at least OFFLINE_SIZE bytes
   * free. Otherwise the overview screen is shown and no simulation starts.
   */
  fun publishProcedureState(
    procedure: ProcedureAppModel,
    isTestMode: Boolean,
    isOffline: Boolean,
    isOrthosensor: Boolean,
  ) {
    if (!isOffline) {
      val path = assetProvider.fileStorage.rootDirectory
      val stat = StatFs(path.path)
      if (stat.availableBytes < OFFLINE_SIZE) {
        view?.showOverviewScreen()
        return
      }
    }

    // With a resume record, phases before the resumed one are dropped and the saved answer counts
    // are carried over. Without one, the full list is used and both counts are 0.
    val procedureModel = procedure.run {
      resumePhaseDataModel?.let { resumeToPhaseData ->

        val stepIndex = resumeToPhaseData.lastVisitedStep

        val size = phases.size
        val orderedPhasesIds = ArrayList<String>(phases.size)

        phases.mapTo(orderedPhasesIds) { it.uuid }

        val foundIndex = orderedPhasesIds.indexOf(resumeToPhaseData.phaseId)
        // Example: phases [A, B, C] resumed at B gives foundIndex 1, so the list becomes [B, C].
        // An unknown resume id keeps all three phases.
        val accordingPhase: List<PhaseSimulationModel> = if (foundIndex >= 0) {
          phases.subList(foundIndex, size)
        } else {
          phases
        }

        // A phaseIndex of 0 is replaced by the resumed phase's position in the full list when that
        // phase is found. Any other value is kept as given.
        val correctPhaseIndex = if (phaseIndex == 0 && foundIndex >= 0) {
          foundIndex
        } else {
          phaseIndex
        }

        ProcedureSimulationModel(
          uuid,
          name,
          accordingPhase.toMutableList(),
          correctPhaseIndex,
          stepIndex,
          deepLink,
          isTestMode,
          isOffline,
          isOrthosensor,
          resumeToPhaseData.numberOfRightAnswers,
          resumeToPhaseData.numberOfQuestions,
        )
      } ?: ProcedureSimulationModel(
        uuid,
        name,
        phases.toMutableList(),
        phaseIndex,
        stepIndex,
        deepLink,
        isTestMode,
        isOffline,
        isOrthosensor,
        0,
        0,
      )
    }

    view?.showSimulation(procedureModel)
  }

  /**
   * Builds the app model for a launch, then waits for the procedure's auth requirements before
   * acting on the mode. A null procedureUuid is looked up as an empty id.
   */
  fun startProcedure(
    procedureUuid: String?,
    mode: PhaseAction,
    phaseUuid: String? = null,
    stepIndex: Int = 0,
    isTestingMode: Boolean = false,
  ) {
    val procedure = phaseRepository.getLibraryItem(procedureUuid ?: "") ?: return

    val selectedPhase = procedure.phases.firstOrNull { it.uuid == phaseUuid }
    // dynamic phases cannot be started from here
    if (selectedPhase?.type?.contains("tsdynamic") == true) {
      view?.showDynamicPhaseError()
      return
    }

    val phases = procedure.phaseUuids
    // Example: phaseUuids [p1, p2, p3] with phaseUuid p2 gives index 1 and phaseIds [p2, p3]. A
    // null phaseUuid gives index 0 and all three ids.
    val phaseIndex = if (phaseUuid == null) {
      0
    } else {
      phases.indexOf(phaseUuid)
    }

    // An id missing from phaseUuids is logged, reported without crashing, and then the launch is
    // abandoned.
    if (phaseUuid != null && phaseIndex == -1) {
      val msg = "Phase uuid not found in phases list: $phaseUuid"
      CrashReporter.crashlytics?.log(msg)
      CrashReporter.report(msg, false)
      timber.log.Timber.e(msg)
      return
    }

    val phaseIds = if (phaseUuid == null) phases else phases.subList(phaseIndex, phases.size)

    // A phase with no matching details gets an empty name, counts as not downloaded and counts as
    // having a test.
    val phaseModels = phaseIds.map { uuid ->
      val phase = procedure.phases.firstOrNull { uuid == it.uuid }
      PhaseSimulationModel(
        uuid,
        phase?.name ?: "",
        phase?.downloadState == OfflineStatus.DOWNLOADED,
        phase?.hasTest ?: true,
      )
    }

    val procedureModel = ProcedureAppModel(
      procedure.uuid,
      procedure.name,
      procedure.icon,
      phaseModels,
      phaseIndex,
      stepIndex,
      procedure.deepLink,
      null,
      isTestingMode,
    )

    disposables.add(
      phaseRepository.observeProgress(procedureModel.uuid)
        .observeOn(schedulers.mainThread())
        .subscribeOn(schedulers.io())
        .doOnSubscribe { view?.showActiveState(VisibilityState.ACTIVE_SHOWN) }
        .doOnError { view?.showActiveState(VisibilityState.INACTIVE_SHOWN) }
        .compose { upstream ->
          if (isOnline) {
            upstream
          } else {
            Single.error(NoInternetConnectionException())
          }
        }
        .subscribe({ requirements ->
          // Profile fields first, then the EULA, then the mode's own action.
          @Suppress("UNCHECKED_CAST")
          AuthRequirementsHandler(mode, procedureModel, this)(
            requirements as arrow.core.Option<com.brilario.domain.library.model.ProcedureAuthRequirementsModel>
          )
        }, { throwable ->
          if (throwable is NoInternetConnectionException) {
            view?.showApiError(ApiErrorCode.NO_INTERNET)
          } else {
            view?.showApiError(ResponseHandler.errorFromThrowable(throwable))
          }
          view?.showActiveState(VisibilityState.INACTIVE_HIDDEN)
        }),
    )
  }

  fun downloadAll() {
    view?.showDownloadStarted()
    view?.showActiveState(VisibilityState.INACTIVE_HIDDEN)
  }

  /**
   * Returns before doing anything when no view is attached. A procedure with no phases shows an
   * empty name.
   */
  fun showCurrentStep(procedure: ProcedureAppModel) {
    view ?: return
    val firstPhase = procedure.phases.firstOrNull()
    view?.showPhaseDownload(firstPhase?.name ?: "")
    view?.showActiveState(VisibilityState.INACTIVE_HIDDEN)
  }

  /**
   * Looks up resume data for the first phase, passing an empty id when there are no phases. The
   * result decides between resuming through showProcedure and starting fresh through
   * publishProcedureState.
   */
  fun loadPhaseData(
    procedure: ProcedureAppModel,
    mode: PhaseAction,
    isTestingMode: Boolean,
  ) {
    val procedureId = procedure.uuid

    val firstPhase = procedure.phases.firstOrNull()
    val firstPhaseUuid = firstPhase?.uuid ?: ""

    disposables.add(
      getResumeDataUseCase.getResumeData(mode, procedureId, firstPhaseUuid)
        .observeOn(schedulers.mainThread())
        .subscribe({ resumePhaseModel ->
          if (isTestingMode) {
            val phaseDetails = phaseRepository.getLibraryItem(procedure.uuid)?.phases.orEmpty()
            val isCurrentPhaseDownloaded = phaseRepository.getOfflineState(
              if (phaseDetails.isNotEmpty()) phaseDetails[procedure.phaseIndex].uuid else "",
            ) == OfflineStatus.DOWNLOADED
            val phaseId = resumePhaseModel.phaseId
            if (phaseId.isNotBlank() &&
              phaseRepository.getOfflineState(phaseId) == OfflineStatus.DOWNLOADED
            ) {
              procedure.resumePhaseDataModel = resumePhaseModel
              view?.showProcedure(procedure)
            } else if (!isCurrentPhaseDownloaded) {
              view?.hideProgress()
            } else {
              view?.showActiveState(VisibilityState.INACTIVE_HIDDEN_DELAYED)
              publishProcedureState(
                procedure,
                mode == PhaseAction.TEST_PHASE,
                true,
                isOrthosensor(procedure.name),
              )
            }
          } else {
            // Outside testing mode any non-blank resume id resumes. Otherwise the procedure is
            // published as online, with the storage check.
            if (resumePhaseModel.phaseId.isNotBlank()) {
              procedure.resumePhaseDataModel = resumePhaseModel
              view?.showProcedure(procedure)
            } else {
              view?.showActiveState(VisibilityState.INACTIVE_HIDDEN_DELAYED)
              publishProcedureState(
                procedure,
                mode == PhaseAction.TEST_PHASE,
                false,
                isOrthosensor(procedure.name),
              )
            }
          }
        }, { throwable ->
          view?.showApiError(ResponseHandler.errorFromThrowable(throwable))
        }),
    )
  }

  internal companion object {

    // minimum free storage (64 MB) needed to launch a simulation while online
    private const val OFFLINE_SIZE = 67108864L

    private const val MINI_ONBOARDING_REQUEST_CODE = 9361

    /**
     * Case-insensitive substring test in the default locale. For example, a name of "OrthoSensor
     * Knee" returns true.
     */
    private fun isOrthosensor(phase: String): Boolean {
      return phase.uppercase(Locale.getDefault())
        .contains("Orthosensor".uppercase(Locale.getDefault()))
    }

    /**
     * Picks the next step once mini onboarding and the EULA are done. OVERVIEW lists the overview
     * in testing mode and INSTRUMENTS lists the devices. Deep links open directly, and every other
     * mode loads resume data with testing mode off.
     */
    internal fun routeMiniOnboarding(
      presenter: ProcedurePresenter,
      viewModel: MiniOnboardingViewModel,
    ) {
      // proceed to choosing phase action
      when (viewModel.launchMode) {
        PhaseAction.OVERVIEW -> presenter.showPhaseList(viewModel.procedureId, true)
        PhaseAction.INSTRUMENTS -> presenter.showPhaseList(viewModel.procedureId, false)
        PhaseAction.DOWNLOAD_PHASE -> presenter.apply {
          // A view model with no phases shows an empty phase name.
          view?.showPhaseDownload(viewModel.phases.firstOrNull()?.name ?: "")
          view?.showActiveState(VisibilityState.INACTIVE_HIDDEN)
        }
        PhaseAction.DOWNLOAD_ALL -> presenter.downloadAll()
        else -> if (viewModel.isOpeningDeepLink) {
          presenter.openProcedure(
            viewModel.toProcedure(),
            viewModel.launchMode,
          )
        } else {
          presenter.loadPhaseData(
            viewModel.toProcedure(), viewModel.launchMode, false,
          )
        }
      }
    }
  }
}
