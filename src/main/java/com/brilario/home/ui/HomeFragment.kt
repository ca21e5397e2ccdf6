/*
 * Runs the home screen: it lists tiles in a recycler view, shows pending invitations as dialogs
 * and reacts to the view model's one-off events. onViewCreated must run first. It builds the view
 * model factory, the adapter's helpers and the adapter from the app component, then wires the view
 * model. The view model gets this fragment as its HomeView, and its homeNavigator becomes the
 * delegate that gets tile clicks, scroll reports, reloads and network responses. The adapter and
 * layout manager belong to the fragment rather than to one view, so the adapter is detached by
 * hand. `tiles` holds the last list shown, which scroll reports send back.
 */
package com.brilario.home.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.brilario.R
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.binding.viewBinding
import com.brilario.core.browser.ActivityHolder
import com.brilario.core.dialog.AnnotatedMessageDialog
import com.brilario.core.dialog.ConfirmDialog
import com.brilario.core.dialog.UnitNoOpAction
import com.brilario.core.extensions.addScrollListener
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.hideView
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showDialog
import com.brilario.core.extensions.showProgress
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.navigation.BaseBottomNavActivity
import com.brilario.core.navigation.Destination
import com.brilario.core.navigation.UrlNavigator
import com.brilario.core.navigation.navigate
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.core.utils.LinearLayoutManagerWrapper
import com.brilario.core.utils.UrlUtilsKt
import com.brilario.core.videoplayer.VideoPlayerController
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.asset.provider.AssetDownloader
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.data.asset.provider.AssetFileStore
import com.brilario.data.asset.provider.EmptyAssetHolder
import com.brilario.data.asset.provider.EmptyAssetMarker
import com.brilario.data.asset.provider.HtmlAssetRewriter
import com.brilario.data.deeplink.DeepLinkStore
import com.brilario.data.sharedpreferences.DeepLinkPreferences
import com.brilario.data.user.utils.RetryWithBackoffFactory
import com.brilario.domain.home.model.HomeTileModel
import com.brilario.domain.user.UserFetcher
import com.brilario.domain.user.invitations.FetchInvitationsUseCase
import com.brilario.domain.user.invitations.InvitationsUseCase
import com.brilario.domain.user.invitations.LoadInvitationsUseCase
import com.brilario.domain.user.invitations.SendInvitationsUseCase
import com.brilario.domain.video.model.InvitationModel
import com.brilario.domain.video.model.InvitationType
import com.brilario.home.databinding.FragmentHomeBinding
import com.brilario.home.ui.adapter.HomeAdapter
import com.brilario.home.ui.adapter.HomeAdapterState
import com.brilario.home.ui.adapter.UpdateItemsJob
import kotlinx.coroutines.launch

class HomeFragment : Fragment(R.layout.fragment_home), HomeView {

    /**
     * The BINDER function calls FragmentHomeBinding.bind on the fragment's root view.
     */
    val binding: FragmentHomeBinding by viewBinding(HomeFragmentBindFunction.BINDER)

    /**
     * The fragment creates this once and gives the same instance to each recycler view it
     * inflates, so onScrolled always asks the current one.
     */
    private val layoutManager = LinearLayoutManagerWrapper()

    /**
     * These are assigned in onViewCreated, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var assetProvider: AssetFileProvider
    private lateinit var videoPlayer: VideoPlayerController
    private lateinit var videoInfoHelper: HomeAdapterState

    /**
     * This outlives the view, so onViewCreated detaches a previous adapter before creating a new
     * one.
     */
    private var adapter: HomeAdapter? = null
    /**
     * Until onViewCreated sets this to the view model's homeNavigator, every delegate call below
     * is skipped through the safe call.
     */
    internal var delegate: HomeView.Listener? = null

    /**
     * The last list passed to showHomeItems is stored here even when no adapter exists yet, and
     * onScrolled reports it.
     */
    private var tiles: List<HomeTileModel> = emptyList()

    /** The invitation whose dialog was shown last; a list emitted again does not show it twice. */
    private var shownInvitation: InvitationModel? = null
    /**
     * The viewModels lazy reads the factory only when the view model is first created, so it has
     * to be assigned (in onViewCreated) before `viewModel` is first touched. On later views the
     * view model already in the store is reused and the new factory goes unused.
     */
    private lateinit var factory: HomeViewModelFactory
    private val viewModel: HomeViewModel by viewModels { factory }

    /**
     * Any cancelled result, whatever its request code, passes that request code to the delegate's
     * showForbiddenError. Other result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) {
            delegate?.showForbiddenError(requestCode)
        }
    }

    fun setDelegate(delegate: HomeView.Listener) {
        this.delegate = delegate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast throws if the host is not an AppCompatActivity.
        val safeActivity = activity as AppCompatActivity
        val appComponent = l0.appComponent(safeActivity.applicationContext)

        // A new factory, with its own SchedulerProviderImpl per use case, is built on each view
        // creation.
        factory = HomeViewModelFactory(
            downloadLibraryUseCase = androidx.coordinatorlayout.widget.a(
                appComponent.getUserRepository(),
                appComponent.getLibraryDomain(),
                appComponent.getScheduler(),
                appComponent.getDeeplinkRouter()
            ),
            connectivityChecker = ConnectivityChecker(appComponent.getContext()),
            navigator = UrlNavigator(safeActivity).apply {
                browserHelper = ActivityHolder(safeActivity)
            },
            dispatchers = CoroutineDispatchers(),
            deepLinkRouting = DeepLinkStore(DeepLinkPreferences(appComponent.getContext())),
            authManager = appComponent.getOauthClient(),
            homeRepository = appComponent.getHomeRepository(),
            userDomain = appComponent.getUserDomain(),
            fetchUserData = UserFetcher(appComponent.getUserRepository(), SchedulerProviderImpl()),
            getInvitationUseCase = InvitationsUseCase(appComponent.getUserRepository(), SchedulerProviderImpl()),
            sendInvitationsUseCase = SendInvitationsUseCase(appComponent.getUserRepository(), SchedulerProviderImpl()),
            fetchInvitationsUseCase = FetchInvitationsUseCase(appComponent.getUserRepository(), SchedulerProviderImpl()),
            loadInvitationsUseCase = LoadInvitationsUseCase(appComponent.getUserRepository(), SchedulerProviderImpl())
        )

        // This is the adapter's videoController, and its disposables are disposed whenever that
        // adapter is detached.
        videoInfoHelper = HomeAdapterState(
            repository = appComponent.getVideoRepository(),
            scheduler = appComponent.getScheduler()
        )
        // Two separate AssetDownloader instances are built, one for the provider and one for the
        // HTML rewriter, and both sit over the same asset cache from the app component.
        assetProvider = AssetFileProvider(
            assetCache = appComponent.getAssetProvider(),
            assetDownloader = AssetDownloader(
                apiDataSource = appComponent.getApiService(),
                schedulerProvider = appComponent.getScheduler(),
                assetCache = appComponent.getAssetProvider(),
                retryHelper = RetryWithBackoffFactory()
            ),
            parseHtmlUseCase = HtmlAssetRewriter(
                fileHandler = AssetFileStore(appComponent.getContext()),
                assetCache = appComponent.getAssetProvider(),
                assetDownloader = AssetDownloader(
                    appComponent.getApiService(),
                    appComponent.getScheduler(),
                    appComponent.getAssetProvider(),
                    RetryWithBackoffFactory()
                ),
                schedulerProvider = appComponent.getScheduler(),
                bitmapWrapper = EmptyAssetHolder(),
                urlUtilWrapper = EmptyAssetMarker()
            ),
            uriWrapper = UrlUtilsKt()
        )
        // The same player goes to the adapter as playerManager and is paused in onPause.
        videoPlayer = appComponent.getVideoPlayerFactory()
        // The retry button in the no-connection layout reloads through the view model; the layout
        // hides it until someone gives it an action, as this does.
        with(binding.homeNoConnectionLayout.tryAgainButton) {
            // Each click asks the view model to reload. The no-connection layout's own visibility
            // is left unchanged.
            setOnClickListener { viewModel.reload() }
            show()
        }

        // The lifecycle owner is the fragment, not its view. Because of that, the adapter is
        // detached in onDestroy, or when a recreated view replaces it, rather than in onDestroyView.
        adapter?.let { oldAdapter ->
            oldAdapter.videoController.disposables.dispose()
            // Removing the observer stops the old adapter from getting the fragment's lifecycle
            // callbacks after the new one takes over.
            oldAdapter.lifecycleOwner.lifecycle.removeObserver(oldAdapter)
        }
        // Tile clicks go through onTileClicked to the delegate, and the adapter observes this
        // fragment's lifecycle.
        adapter = HomeAdapter(
            tileClickListener = ::onTileClicked,
            videoController = videoInfoHelper,
            assetProvider = assetProvider,
            playerManager = videoPlayer,
            lifecycleOwner = this
        )
        // Both fields are named explicitly because RecyclerView has its own layoutManager and
        // adapter properties inside apply.
        binding.homeRecyclerview.apply {
            layoutManager = this@HomeFragment.layoutManager
            adapter = this@HomeFragment.adapter
        }
        binding.homeRecyclerview.addScrollListener { position, _ ->
            onScrolled(position)
        }

        // The view and delegate are set before the pending-invitation check and the observers, so
        // callbacks from these find both in place.
        viewModel.view = this
        setDelegate(viewModel.homeNavigator)
        viewModel.checkForPendingInvitations()
        // Null emissions are skipped, and each non-null list goes to the delegate rather than
        // straight to the adapter.
        viewModel.homeItems.observe(viewLifecycleOwner) { items ->
            items?.let {
                delegate?.showTiles(it)
            }
        }
        // These observers use viewLifecycleOwner, so they are dropped with the view and registered
        // again on the next onViewCreated.
        viewModel.videos.observe(viewLifecycleOwner) { invitations ->
            when {
                // Only the first invitation is shown per emission, once, and only while no invitation
                // dialog is open (answering it removes it from the list, which shows the next). An
                // empty list shows nothing.
                invitations.isNotEmpty() && invitations.first() != shownInvitation &&
                    childFragmentManager.fragments.none { it is ConfirmDialog && it.dialog?.isShowing == true } -> {
                    // The invitation is recorded before its dialog opens, so a repeat emission
                    // with the same first item shows nothing.
                    shownInvitation = invitations.first()
                    showInvitation(invitations.first())
                }
            }
        }
        // Each value is passed unchanged to the delegate's onNetworkResponse.
        viewModel.lifecycleTracker.observe(viewLifecycleOwner) {
            delegate?.onNetworkResponse(it)
        }
        viewModel.uiEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is HomeEvent.ShowToggle -> {
                    // Dismissing the dialog runs NotifyToggleAction with the event's flag, while
                    // OK does nothing of its own.
                    val explanationDialog = AnnotatedMessageDialog.create(
                        title = getString(R.string.account_invitation_explanation_title),
                        message = buildAnnotatedString {
                            // The text is an intro followed by four sections, each a bold heading
                            // on its own line and then a plain body. A blank line separates each
                            // part from the next, and no newline follows the last body.
                            append(getString(R.string.account_invitation_explanation_message))
                            append("\n")
                            append("\n")
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(getString(R.string.account_invitation_explanation_logging_in_title))
                                append("\n")
                            }
                            append(getString(R.string.account_invitation_explanation_logging_in_message))
                            append("\n")
                            append("\n")
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(getString(R.string.account_invitation_explanation_mfa_title))
                                append("\n")
                            }
                            append(getString(R.string.account_invitation_explanation_mfa_message))
                            append("\n")
                            append("\n")
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(getString(R.string.account_invitation_explanation_manual_uploading_title))
                                append("\n")
                            }
                            append(getString(R.string.account_invitation_explanation_manual_uploading_message))
                            append("\n")
                            append("\n")
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(getString(R.string.account_invitation_explanation_restricted_sharing_title))
                                append("\n")
                            }
                            append(getString(R.string.account_invitation_explanation_restricted_sharing_message))
                        },
                        positiveButton = getString(R.string.common_ok),
                        onPositiveClick = UnitNoOpAction,
                        onDismiss = NotifyToggleAction(this, event.flag)
                    )
                    showDialog(explanationDialog)
                }
                is HomeEvent.LoggedOut -> {
                    // Welcome opens in a new, cleared task with no animation, and the current
                    // activity is finished as well.
                    with(requireActivity()) {
                        navigate(
                            Destination.WELCOME,
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NO_ANIMATION
                        )
                        finish()
                    }
                }
                is HomeEvent.ShowMessage -> binding.root.showSnackbar(event.msg)
                is HomeEvent.EnterpriseOnly -> {
                    // When the host is not a BaseBottomNavActivity, the event is dropped. Navigation
                    // is set up before navigating to the surgeries destination.
                    val bottomNavBarActivity = activity as? BaseBottomNavActivity
                    bottomNavBarActivity?.let {
                        bottomNavBarActivity.setupNavigation()
                        bottomNavBarActivity.navigate(Destination.SURGERIES_BFF)
                    }
                }
                is HomeEvent.ShowCount -> showProgress(event.count, -1)
            }
        }
    }

    /**
     * Example: when the adapter already holds 5 items and a 6-item list arrives, it goes through
     * UpdateItemsJob. When the adapter is empty, the list is set directly.
     */
    override fun showHomeItems(items: List<HomeTileModel>) {
        tiles = items
        adapter?.let { adapter ->
            when {
                // The first load replaces the whole list. Later loads go through UpdateItemsJob in
                // the adapter's own coroutine scope.
                adapter.items.isEmpty() -> {
                    // toMutableList copies the list, so the adapter never holds the caller's list.
                    adapter.items = items.toMutableList()
                    adapter.notifyDataSetChanged()
                }
                else -> adapter.launch { UpdateItemsJob(adapter, items)() }
            }
        }
    }

    /**
     * The host must be a BaseBottomNavActivity. The unchecked cast throws otherwise.
     */
    override fun showLoading() {
        // The recycler view and the host's navigation are hidden behind the full-screen loader,
        // and hideLoading undoes this.
        binding.homeRecyclerview.hide()
        (activity as BaseBottomNavActivity).hideNavigation()
        binding.fullScreenLoadingGreyOnWhite.root.show()
    }

    /**
     * This also casts the host unchecked to BaseBottomNavActivity. It shows the bottom navigation
     * and the host binding's view directly, then brings the recycler view back.
     */
    override fun hideLoading() {
        binding.fullScreenLoadingGreyOnWhite.root.hideView()
        (activity as BaseBottomNavActivity).let { activity ->
            activity.getBinding().bottomNavigation.show()
            activity.getBinding().view.show()
        }
        binding.homeRecyclerview.show()
    }

    /**
     * This only reveals the no-connection layout, which stays until showEmptyState hides it.
     * Loading state and the list are left as they are.
     */
    override fun showError() {
        binding.homeNoConnectionLayout.root.show()
    }

    /**
     * The ShowCount event calls this with startingFrom set to -1.
     */
    override fun showProgress(toProgressCount: Int, startingFrom: Int) {
        binding.homeRoot.showProgress(toProgressCount = toProgressCount, startingFrom = startingFrom)
    }

    override fun showEmptyState() {
        binding.homeNoConnectionLayout.root.hide()
    }

    /**
     * This runs on every resume, including the first one after onViewCreated, because the delegate
     * is set by then.
     */
    override fun onResume() {
        super.onResume()
        delegate?.reload()
    }

    override fun onPause() {
        // Pauses playback before the fragment leaves the resumed state.
        videoPlayer.onPauseClick()
        super.onPause()
    }

    /**
     * This is the same detachment onViewCreated does for a replaced adapter, here for the last
     * one.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter?.let { homeAdapter ->
            homeAdapter.videoController.disposables.dispose()
            homeAdapter.lifecycleOwner.lifecycle.removeObserver(homeAdapter)
        }
    }

    private fun onScrolled(position: Int) {
        val firstCompletelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
        // This is the number of tiles after the last visible one. Example: with 10 tiles and the
        // last visible position 6, it is 10 - 6 - 1 = 3.
        val lastVisibleItemPosition = tiles.size - layoutManager.findLastVisibleItemPosition() - 1
        delegate?.onTilesPageLoaded(
            tiles,
            firstCompletelyVisibleItem,
            lastVisibleItemPosition
        )
    }

    internal fun showInvitation(invitationModel: InvitationModel) {
        // The invitation type picks the title, subtitle and body, and the account name is
        // formatted into the subtitle and body.
        val title = when (invitationModel.invitationType) {
            InvitationType.Curriculum -> getString(R.string.curriculum_group_invitation_title)
            InvitationType.Account -> getString(R.string.account_invitation_title)
        }
        val subtitle = when (invitationModel.invitationType) {
            InvitationType.Curriculum -> getString(R.string.curriculum_group_invitation_subtitle, invitationModel.accountName)
            InvitationType.Account -> getString(R.string.account_invitation_accept_subtitle, invitationModel.accountName)
        }
        val message = when (invitationModel.invitationType) {
            InvitationType.Curriculum -> getString(R.string.curriculum_group_invitation_body, invitationModel.accountName)
            InvitationType.Account -> getString(R.string.account_invitation_accept_message, invitationModel.accountName)
        }
        // Decline, accept, secondary and dismiss each get their own action object holding this
        // fragment and the invitation.
        val declineAction = ShowDeclineDialogAction(this, invitationModel)

        val dialog = ConfirmDialog.create(
            title = title,
            subtitle = subtitle,
            message = message,
            negativeButton = getString(R.string.account_invitation_decline_button),
            positiveButton = getString(R.string.account_invitation_accept_button),
            onNegativeClick = declineAction,
            onPositiveClick = ListenerVideoD(this, invitationModel),
            onSecondaryClick = ListenerVideoC(this, invitationModel),
            onDismissClick = ListenerVideoJ(this, invitationModel)
        )

        showDialog(dialog)
    }

    /**
     * The click is dropped while no delegate is set.
     */
    private fun onTileClicked(tile: HomeTileModel) {
        delegate?.onTileClicked(tile)
    }
}
