package com.brilario.procedure.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brilario.R
import com.brilario.analytics.events.app.resources.PageNames
import com.brilario.procedure.ProcedurePresenter
import com.brilario.procedure.ProcedureDefaults
import com.brilario.procedure.ProcedureView
import com.brilario.core.utils.VisibilityState
import com.brilario.domain.procedure.ProcedureAppModel
import com.brilario.domain.resume.usecase.SaveResumePhaseUseCase
import com.brilario.domain.simulation.models.ProcedureSimulationModel
import com.brilario.procedure.miniOnboarding.eula.EulaFragmentHost
import androidx.appcompat.app.AppCompatActivity
import com.brilario.procedure.databinding.ProcedureOverviewBinding
import com.brilario.procedure.miniOnboarding.MiniOnboardingViewModel
import com.brilario.procedure.miniOnboarding.eula.EulaListener
import com.brilario.procedure.overview.ui.AnimatedTextView
import com.brilario.procedure.overview.viewadapter.ProcedureOrderListViewAdapter
import com.google.android.material.appbar.AppBarLayout
import android.content.Context
import androidx.compose.foundation.text.l0
import androidx.compose.ui.node.ValuePair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilario.analytics.receivers.ShareReceiver
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.extensions.toggleVisibility
import com.brilario.core.overflow.BookmarkAction
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.core.share.ShareHelper
import com.brilario.data.asset.provider.AssetImageLoader
import com.brilario.data.offline.DownloadTracker
import com.brilario.domain.library.model.AssetObjectModel
import com.brilario.domain.library.model.PhaseAction
import com.brilario.procedure.overview.viewadapter.model.ScenarioPhaseViewModel
import com.brilario.procedure.overview.cards.InfoCardsActivity
import com.brilario.procedure.scenarios.ScenariosWelcomeDialog
import com.brilario.procedure.overview.scenarios.ScenarioClickListener
import com.brilario.procedure.overview.scenarios.ScenarioDialogFragment
import com.brilario.procedure.overview.viewadapter.model.ScenarioViewModel
import com.brilario.simulation.resume.IResumeSuggestionListener
import com.brilario.simulation.resume.ResumeSuggestionDialog
import com.brilario.core.extensions.loadUrl
import com.brilario.core.extensions.openUrl
import com.brilario.core.extensions.showSnackbar

/**
 * The procedure overview screen that ProcedureOverviewActivity hosts under the tag
 * "ProcedureOverviewFragment". Its arguments hold the procedure's code under "procedure_code".
 * It is also the parent that ProcedureEulaFragment reports to.
 */
class ProcedureOverviewFragment : Fragment(), EulaListener, ProcedureOverviewView, ProcedureView, ScenarioClickListener,
    CompleteProfileSuggestionDialog.ICompleteProfileListener, IResumeSuggestionListener {

    /** The page reported on entry; its source names the page for back-tap events. */
    class PageEnterEvent(val source: String)

    val pageEnterEvent = PageEnterEvent(PageNames.PROCEDURE_OVERVIEW_PAGE.toString())

    /** Loads the overview; set before the view is created. */
    @get:JvmName("presenterValue")
    lateinit var presenter: ProcedureOverviewPresenter

    /** Starts learning, tests and the EULA flow; set before the view is created. */
    @get:JvmName("overviewControllerValue")
    lateinit var overviewController: ProcedurePresenter

    /** Null until the phase list is shown; AppBarOffsetListener does nothing until then. */
    internal var phaseAdapter: ProcedureOrderListViewAdapter? = null

    private var binding: ProcedureOverviewBinding? = null
    /** The app's offline downloader (phase downloads and their removal). */
    private val offline get() = l0.appComponent(requireContext().applicationContext).getOfflineManager()

    fun getPresenter(): ProcedureOverviewPresenter = presenter

    fun getOverviewController(): ProcedurePresenter = overviewController

    /** Valid only between onCreateView and onDestroyView. */
    fun getBinding(): ProcedureOverviewBinding = binding!!

    /** Builds the presenter from the app component unless one was set, and binds this screen to it. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!this::presenter.isInitialized) {
            val app = l0.appComponent(context.applicationContext)
            val library = app.getLibraryDomain()
            presenter = ProcedureOverviewPresenter(
                ConnectivityChecker(context.applicationContext), library, app.getUserRepository(),
                androidx.compose.runtime.GetResumeDataUseCase(app.getResumeRepository()), app.getSharedPreferencesEditor(),
                app.getScheduler(), ShareHelper(context, ShareReceiver::class.java),
                DownloadTracker(library, app.getOfflineManager().simulationRepository, app.getWorkManager()),
                app.getProcedureRepository(), androidx.collection.UuidGenerator(), app.getPreferences()
            )
        }
        presenter.view = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_procedure_overview, container, false)
        binding = ProcedureOverviewBinding(
            view.findViewById<AppBarLayout>(R.id.procedure_overview_app_bar),
            view.findViewById<ImageButton>(R.id.procedure_overview_back_button),
            view.findViewById<TextView>(R.id.procedure_overview_title_text),
            view.findViewById<ImageView>(R.id.procedure_overview_cover_image),
            view.findViewById<TextView>(R.id.procedure_overview_subtitle_text),
            view.findViewById<ImageView>(R.id.procedure_overview_thumbnail_image),
            view.findViewById<ProgressBar>(R.id.procedure_overview_progress_bar),
            view.findViewById<AnimatedTextView>(R.id.procedure_overview_title_view),
            view.findViewById<TextView>(R.id.procedure_overview_duration_text),
            view.findViewById<ImageView>(R.id.procedure_overview_play_image),
            view.findViewById<TextView>(R.id.procedure_overview_step_text)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().apply {
            // Type 0 goes back; the play button starts learning.
            backButton.setOnClickListener(ProcedureOverviewClickListener(this@ProcedureOverviewFragment, 0))
            playImage.setOnClickListener(ProcedureOverviewClickListener(this@ProcedureOverviewFragment, 1))
            appBar.addOnOffsetChangedListener(AppBarOffsetListener(this@ProcedureOverviewFragment))
        }
        if (!this::overviewController.isInitialized) {
            // Built once this fragment is added, so the EULA host finds it by its tag.
            val app = l0.appComponent(requireContext().applicationContext)
            overviewController = ProcedurePresenter(
                app.getLibraryDomain(), app.getScheduler(), ConnectivityChecker(requireContext().applicationContext),
                com.google.firebase.b(12), EulaFragmentHost(requireActivity() as AppCompatActivity),
                androidx.compose.runtime.GetResumeDataUseCase(app.getResumeRepository()), ProcedureDefaults(), app.getAssetProvider(),
                SaveResumePhaseUseCase(app.getResumeRepository(), app.getScheduler()), androidx.activity.u(8, 0)
            )
        }
        overviewController.view = this
        arguments?.getString("procedure_code")?.let { presenter.loadProcedure(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.view = null
        overviewController.view = null
        presenter.disposables.clear()
        binding = null
    }

    override fun showPhaseList(items: ArrayList<ItemCountProvider>, isScenarioProcedure: Boolean) {
        val list = requireView().findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
        val adapter = phaseAdapter ?: ProcedureOrderListViewAdapter(
            AssetImageLoader(ValuePair(l0.appComponent(requireContext().applicationContext).getLibraryWorkDao(), SchedulerProviderImpl())),
            this, offline, presenter.schedulers
        ).also {
            phaseAdapter = it
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = it
        }
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun setTitle(title: String) { getBinding().titleText.text = title; getBinding().titleView.text = title }
    override fun showTitle(title: String) = setTitle(title)
    override fun showSubtitle(author: String, jobTitle: String) { getBinding().subtitleText.text = author }
    override fun setDuration(duration: Int) { getBinding().durationText.text = getString(R.string.common_min_format, duration) }
    override fun showLoading() = getBinding().progressBar.toggleVisibility(true)
    override fun hideLoading() = getBinding().progressBar.toggleVisibility(false)
    override fun showContent() { binding?.progressBar?.toggleVisibility(false) }
    override fun hideContent() { binding?.progressBar?.toggleVisibility(true) }
    override fun showLoadFailed() { binding?.stepText?.setText(R.string.generic_error) }
    override fun showApiError(error: ApiErrorCode) { binding?.stepText?.setText(R.string.generic_error) }
    /** A scenario group opens the dialog listing its scenarios. */
    override fun showItem(item: ScenarioPhaseViewModel) {
        ScenarioDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(ScenarioDialogFragment.EXTRA_SCENARIOS, ArrayList(item.scenarios))
                putString(ScenarioDialogFragment.EXTRA_PHASE_NAME, this@ProcedureOverviewFragment.getString(item.phaseName))
            }
        }.show(childFragmentManager, "ScenarioDialogFragment")
    }
    override fun onScenarioSelected(itemClicked: ScenarioViewModel) =
        overviewController.onModeSelected(PhaseAction.LEARN_PHASE, itemClicked.procedureId, itemClicked.scenarioId)
    override fun onScenarioClick(scenarioId: String, procedureId: String) =
        overviewController.onModeSelected(PhaseAction.DOWNLOAD_PHASE, procedureId, scenarioId)
    /** The product info button (OverflowMenuCallbacks.onDeleteClicked) opens the procedure's product page. */
    override fun showError(error: String) = requireContext().openUrl(error)
    /** A phase row (or its play) starts learning that phase. */
    override fun showMessage(title: String, message: String, showLogin: Boolean) =
        overviewController.onModeSelected(PhaseAction.LEARN_PHASE, presenter.getProcedureCode(), title)
    /** The bookmark button (or the overflow menu's bookmark entry) sends the choice to the server. */
    override fun showOverflowMenu(bookmarkAction: BookmarkAction) {
        presenter.disposables.add(presenter.procedureRepository.applyBookmark(bookmarkAction, presenter.getProcedureUuid())
            .subscribe({}, OverflowActionHandler(bookmarkAction, presenter)))
    }
    /** The certificates button's tap (OverflowMenuCallbacks) opens the CPD progress checklist. */
    override fun showEmptyState() {
        val p = presenter.procedure ?: return
        val tests = p.phases.filter { it.hasTest }
        val model = com.brilario.cpd.progress.ProcedureProgressModel(p.uuid, !p.overview.isNullOrEmpty(), !p.devices.isNullOrEmpty(),
            p.isOverviewSeen, p.isKeyInstrumentsSeen, p.phases.size, tests.size, p.phases.count { it.learnCompleted },
            tests.count { (it.bestUserScore ?: 0f) >= 70f }, p.isEligibleForCpd, presenter.getProgressPercent() == 100)
        com.brilario.cpd.progress.ProgressChecklistFragment().apply { arguments = Bundle().apply { putParcelable("PARAM_PROGRESS_MODEL", model) } }
            .show(childFragmentManager, "ProgressChecklistFragment")
    }
    /** Shares the phase [url] of procedure [dialogTitle] (or, with no such phase, the procedure) through the OS chooser. */
    override fun openLink(url: String, dialogTitle: String) {
        val procedure = presenter.procedure ?: return
        val phase = procedure.phases.firstOrNull { it.uuid == url }
        val subject = phase?.let { "${it.name} of ${procedure.name}" } ?: procedure.name
        presenter.shareManager.share(subject, getString(R.string.share_step_deeplink_format, subject) + ": ${procedure.deepLink}" +
            (phase?.let { "&phase_code=${it.uuid}" } ?: "") + "&~channel=In-App%20Android%20notification&~feature=Share%20" +
            (if (phase == null) "Procedure" else "Phase") + "\n\n", false)
    }
    override fun onBackPressed() { activity?.onBackPressedDispatcher?.onBackPressed() }
    override fun refresh() { getPresenter().procedure?.uuid?.let { presenter.refreshProcedure(it) } }
    /** The presenter's first-visit call for a scenario procedure: shows the scenarios welcome once. */
    override fun showError() {
        if (childFragmentManager.findFragmentByTag(ScenariosWelcomeDialog.TAG) == null) {
            ScenariosWelcomeDialog().show(childFragmentManager, ScenariosWelcomeDialog.TAG)
        }
    }
    /** The channel's banner shows in the header's thumbnail; a tap opens the product page when there is one. */
    override fun showBanner(banner: AssetObjectModel?, productInfoUrl: String?) {
        getBinding().thumbnailImage.loadUrl(banner?.url)
        if (!productInfoUrl.isNullOrEmpty()) getBinding().thumbnailImage.setOnClickListener { showError(productInfoUrl) }
    }
    /** The procedure's card is the header's cover picture. */
    override fun showCard(card: AssetObjectModel) = getBinding().coverImage.loadUrl(card.url)
    override fun showInfoCards(isOverviewCarousel: Boolean) {
        val procedure = presenter.procedure ?: return
        val cards = if (isOverviewCarousel) procedure.overview.orEmpty().map { it.integer } else procedure.devices.orEmpty().map { it.integer }
        showSteps(ArrayList(cards), isOverviewCarousel, procedure.downloadState == com.brilario.core.offline.OfflineStatus.DOWNLOADED)
    }
    /** The loader shows while the procedure loads; showContent hides it. */
    override fun showDownloadComplete() = showLoading()
    /** The procedure is not in the library: the error offers loading it again. */
    override fun onRetry() {
        getBinding().root.showSnackbar(R.string.generic_error, com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE, R.string.retry_action_click) {
            arguments?.getString("procedure_code")?.let { presenter.loadProcedure(it) }
        }
    }
    /** A phase row's test button (or a pending tutorial) starts that phase in the given mode. */
    override fun showPhase(phaseId: String, position: Int, action: PhaseAction) =
        overviewController.onModeSelected(action, presenter.getProcedureCode(), phaseId)
    /** A CPD-eligible procedure reached 100% for the first time: congratulate and offer the certificate. */
    override fun showProgress() {
        val uuid = presenter.procedure?.uuid ?: return
        com.brilario.cpd.congratulations.CpdCongratulationsDialogFragment().apply { arguments = Bundle().apply { putString("arg_procedure_uuid", uuid) } }
            .show(childFragmentManager, "CpdCongratulationsDialogFragment")
    }
    override fun showActiveState(state: VisibilityState) { binding?.progressBar?.toggleVisibility(state == VisibilityState.ACTIVE_SHOWN) }
    override fun showPermissionRequest() {}
    /** Opens the simulation at the model's phase and step. */
    override fun showSimulation(value: ProcedureSimulationModel) {
        startActivity(android.content.Intent(requireContext(), com.brilario.simulation.SimulationActivity::class.java)
            .putExtra("EXTRA_SIMULATION_MODEL", value))
    }
    /** Too little free storage to start a simulation: the overview stays and says so. */
    override fun showOverviewScreen() { hideLoading(); getBinding().root.showSnackbar(R.string.procedure_overview_low_storage) }
    override fun showMessage(message: String) { binding?.stepText?.text = message }
    /** A downloaded phase's download icon (the message is its uuid) offers to remove its download. */
    override fun showDialog(message: String) = confirmRemove(listOf(message))
    /** "Remove all" on the header offers removing every downloaded phase. */
    override fun showRemoveAll() = confirmRemove(presenter.procedure?.phases.orEmpty().map { it.uuid }.filter { offline.isPhaseDownloaded(it) })
    private fun confirmRemove(phaseUuids: List<String>) {
        android.app.AlertDialog.Builder(requireContext()).setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.generic_remove) { _, _ ->
                phaseUuids.forEach { uuid ->
                    val module = offline.library.getModules().firstOrNull { uuid in it.phaseUuids }
                    offline.removePhaseAssets(uuid, module?.uuid.orEmpty(), com.brilario.data.offline.SaveOnlineWithLabelAction(offline, uuid, module))
                }
            }.show()
    }
    /** Download all, once the access requirements are met: downloads each phase not yet downloaded. */
    override fun showDownloadStarted() {
        presenter.procedure?.phases?.filterNot { offline.isPhaseDownloaded(it.uuid) }?.forEach { offline.downloadPhase(it.uuid) }
    }
    /** Saved progress: the resume suggestion offers resuming it or restarting. */
    override fun showProcedure(procedure: ProcedureAppModel) = ResumeSuggestionDialog()
        .apply { arguments = Bundle().apply { putParcelable("ProcedureAppModel key", procedure) } }.show(childFragmentManager, "ResumeSuggestionDialog")
    override fun onSuggestionLoaded() = overviewController.resumeListener.onOverviewRefreshed()
    override fun onRestartSimulation(procedure: ProcedureAppModel) = dismissResume().let { overviewController.resumeListener.onProcedureStarted(procedure) }
    override fun onResumeSimulation(procedure: ProcedureAppModel) = dismissResume().let { overviewController.resumeListener.onOverviewOpened(procedure) }
    override fun onSuggestionDetached() = overviewController.resumeListener.onOverviewDismissed()
    private fun dismissResume() = (childFragmentManager.findFragmentByTag("ResumeSuggestionDialog") as? ResumeSuggestionDialog)?.dismiss()
    /** Opens the overview cards ([isExpanded]) or the key-instrument cards [steps]; [isAnimated]: the procedure is downloaded. */
    override fun showSteps(steps: ArrayList<Int>, isExpanded: Boolean, isAnimated: Boolean) {
        startActivity(android.content.Intent(requireContext(), InfoCardsActivity::class.java)
            .putIntegerArrayListExtra("infocards_urls", steps)
            .putExtra("overview_key_instruments_procedure_id", presenter.getProcedureUuid())
            .putExtra("infocards_isoverviewcarousel", isExpanded)
            .putExtra("overview_key_instruments_is_downloaded", isAnimated))
    }
    override fun hideProgress() = hideLoading()
    /** Called with the chosen phase's name once its access requirements are met; downloads that phase. */
    override fun showPhaseDownload(phaseName: String) {
        presenter.procedure?.phases?.firstOrNull { it.name == phaseName }?.let { offline.downloadPhase(it.uuid) }
    }
    /** A dynamic phase runs in the companion app (or its store page when it is missing). */
    override fun showDynamicPhaseError() = com.brilario.core.utils.DynamicAppLauncher.launchDynamicApp(activity)

    /** "Complete your profile" opens the mini-onboarding with the missing fields; its result goes on to the EULA. */
    override fun onMiniOnboardingSelected(miniOnboardingSelectedItem: MiniOnboardingViewModel) {
        startActivityForResult(android.content.Intent(requireContext(), com.brilario.procedure.miniOnboarding.MiniOnboardingActivity::class.java)
            .putExtra("MiniOnboardingViewModel key", miniOnboardingSelectedItem), 9361)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val done = data?.getParcelableExtra<MiniOnboardingViewModel>("MiniOnboardingViewModel key")
        if (requestCode == 9361 && resultCode == android.app.Activity.RESULT_OK && done != null) {
            overviewController.miniOnboardingListener.onMiniOnboardingUpdated(done)
        }
    }
    override fun onCompleteProfileClicked() {}
    override fun onDialogDismissed() {}

    /** Accepting the EULA goes on to the phase the onboarding model names. */
    override fun onEulaAccepted(advancedProcedureAuth: MiniOnboardingViewModel) {
        overviewController.phaseStartListener.onEulaShown(advancedProcedureAuth)
    }

    /** Once the EULA is on screen the loader is hidden. */
    override fun onEulaShown() {
        overviewController.phaseStartListener.onEulaAccepted()
    }

    /** Leaving the EULA without accepting shows the overview again. */
    override fun onEulaFragmentDetached() {
        overviewController.phaseStartListener.onEulaDeclined()
    }
}
