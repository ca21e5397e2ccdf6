/*
 * Drives the home screen by exposing the repository's tile state, pending invitations and one-shot
 * UI events as LiveData, and by picking the first screen on creation. When online, construction
 * starts the downloadLibrary call and then, whether it succeeds or fails, either opens a stored
 * deep link or reloads home through homeNavigator. checkForPendingInvitations runs two Rx requests
 * in parallel as coroutines and merges them into videos. handleAcceptedInvitation removes an
 * accepted invitation and picks a follow-up event from the user's plans, and onCleared releases
 * subscriptions and the class's own scope.
 */
package com.brilario.home.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.brilario.analytics.generated.instances.DeclineInviteEvent.DeclineInviteDefaultEvent
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.firebase.EventLogger
import com.brilario.core.firebase.FirebaseEvent
import com.brilario.core.navigation.UrlNavigator
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.deeplink.DeepLinkStore
import com.brilario.data.oauth.AuthSharedPrefsManager
import com.brilario.domain.home.HomeContract
import com.brilario.domain.home.model.HomeTileModel
import com.brilario.domain.user.Action
import com.brilario.domain.user.UserFetcher
import com.brilario.domain.user.UserPlan
import com.brilario.domain.user.invitations.LoadErrorEmitter
import com.brilario.domain.user.invitations.LoadListEmitter
import com.brilario.domain.user.invitations.FetchErrorEmitter
import com.brilario.domain.user.invitations.FetchListEmitter
import com.brilario.domain.user.invitations.FetchInvitationsUseCase
import com.brilario.domain.user.invitations.InvitationsUseCase
import com.brilario.domain.user.invitations.LoadInvitationsUseCase
import com.brilario.domain.user.invitations.SendInvitationsUseCase
import com.brilario.domain.video.model.InvitationModel
import com.brilario.domain.video.model.InvitationType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext

class HomeViewModel(
    private val downloadLibraryUseCase: androidx.coordinatorlayout.widget.a,
    connectionManager: ConnectivityChecker,
    internal val routeNavigator: UrlNavigator,
    dispatchers: CoroutineDispatchers,
    internal val deepLinkStore: DeepLinkStore,
    private val secureSharedPrefsManager: AuthSharedPrefsManager,
    internal val homeRepository: HomeContract,
    private val logoutUseCase: Action,
    private val requestCurrentUserProfileUseCase: UserFetcher,
    internal val acceptInvitationUseCase: InvitationsUseCase,
    internal val declineInvitationUseCase: SendInvitationsUseCase,
    private val getCurriculumInvitationsUseCase: FetchInvitationsUseCase,
    private val getAccountInvitationsUseCase: LoadInvitationsUseCase
) : ViewModel(), CoroutineScope {

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or the scope;
     * HomeExceptionHandler is part of the context of each coroutine launched on this scope.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatchers.mainDispatcher + HomeExceptionHandler()

    val homeItems: LiveData<List<HomeTileModel>> = homeRepository.getState()
    val lifecycleTracker = homeRepository.navigation

    /**
     * Null until the first load or removal sets it; removeVideo treats null as an empty list.
     */
    val videos = MutableLiveData<List<InvitationModel>>()
    /**
     * LiveData keeps the latest value, so an observer that attaches later still receives the most
     * recent event.
     */
    val uiEvents = MutableLiveData<HomeEvent>()

    /**
     * Titles of the ad tiles already reported as impressions.
     */
    internal val pendingItems = mutableListOf<String>()
    /**
     * Must be initialized above the init block, because on the offline path the init block calls
     * routeInitialScreen at once, which uses homeNavigator.
     */
    val homeNavigator = HomeViewModelDelegate(this)

    private var downloadSubscription: Disposable? = null
    /**
     * Holds the calls started for accepted curriculum invitations so onCleared disposes them
     * together.
     */
    private val invitationDownloadSubscriptions = CompositeDisposable()
    var view: HomeView? = null

    internal var pendingCheckStarted = false

    /**
     * Success and error of the startup call both lead to routeInitialScreen, so a first screen is
     * chosen even when that call fails.
     */
    init {
        if (connectionManager.isOnline()) {
            downloadSubscription = downloadLibraryUseCase.downloadLibrary().subscribe({ routeInitialScreen() }, { routeInitialScreen() })
        } else {
            routeInitialScreen()
        }
    }

    fun checkForPendingInvitations() {
        // viewModelScope dispatches on the main thread and is cancelled when the ViewModel is
        // cleared, so setting videos.value below is done on the main thread.
        viewModelScope.launch {
            // each request bridges an Rx call into the coroutine
            val accountInvitations = async {
                suspendCancellableCoroutine<Either<ApiErrorCode, List<InvitationModel>>> { continuation ->
                    getAccountInvitationsUseCase.disposable = getAccountInvitationsUseCase.repository.getAccountInvitations()
                        .subscribeOn(getAccountInvitationsUseCase.schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            LoadListEmitter(continuation, getAccountInvitationsUseCase)::invoke,
                            LoadErrorEmitter(continuation, getAccountInvitationsUseCase)::invoke
                        )
                    // Cancelling the coroutine before a result arrives disposes the stored
                    // subscription, so nothing is delivered afterwards.
                    continuation.invokeOnCancellation { getAccountInvitationsUseCase.disposable?.dispose() }
                }
            }
            val curriculumInvitations = async {
                suspendCancellableCoroutine<Either<ApiErrorCode, List<InvitationModel>>> { continuation ->
                    getCurriculumInvitationsUseCase.disposable = getCurriculumInvitationsUseCase.repository.getCurriculumInvitations()
                        .subscribeOn(getCurriculumInvitationsUseCase.schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            FetchListEmitter(continuation, getCurriculumInvitationsUseCase)::invoke,
                            FetchErrorEmitter(continuation, getCurriculumInvitationsUseCase)::invoke
                        )
                    continuation.invokeOnCancellation { getCurriculumInvitationsUseCase.disposable?.dispose() }
                }
            }
            val invitations = awaitAll(accountInvitations, curriculumInvitations)
            // failed requests contribute no invitations; curriculum invitations come first
            videos.value = invitations.flatMap { either -> either.fold({ listOf() }, { list -> list }) }.sortedByDescending { it.invitationType == InvitationType.Curriculum }
        }
    }

    /**
     * LoggedOut is posted last, after the session and analytics identity are cleared; with no stored
     * login provider the logout event is skipped.
     */
    fun logout() {
        logoutUseCase.invoke()
        EventLogger.clearUserIdentifier()
        secureSharedPrefsManager.getLoginProvider()?.let { androidx.activity.Analytics.track(it.logoutEvent()) }
        uiEvents.value = HomeEvent.LoggedOut
    }

    companion object {
        val AD_TYPES = listOf("text_ad", "hero_ad", "tile_ad")
    }

    fun routeInitialScreen() {
        var initialNavigationSucceeded = false

        if (deepLinkStore.hasDeepLink()) {
            // openUrl reports whether navigation worked; a missing stored link counts as failure.
            initialNavigationSucceeded = deepLinkStore.getStoredDeepLink()?.let { deeplink ->
                routeNavigator.openUrl(deeplink)
            } ?: false

            // Cleared whether or not it opened, so the same link is not tried again on a later
            // start.
            deepLinkStore.clearDeepLink()
            EventLogger.endAnalyticsEvent(FirebaseEvent.DEEPLINK)
        }

        // Home is reloaded when there was no deep link or opening it failed.
        if (!initialNavigationSucceeded) {
            homeNavigator.reload()
        }
    }

    /**
     * viewModelScope is cancelled by the ViewModel itself, while cancel() stops this class's own
     * scope; setting view to null drops the reference to the screen.
     */
    override fun onCleared() {
        downloadSubscription?.dispose()
        invitationDownloadSubscriptions.dispose()
        cancel()
        view = null
        super.onCleared()
    }

    internal suspend fun handleAcceptedInvitation(video: InvitationModel, additionalFiltering: Boolean) {
        androidx.activity.Analytics.track(DeclineInviteDefaultEvent())
        when (video.invitationType) {
            InvitationType.Curriculum -> {
                // This launch uses the class's own scope, so the refresh runs apart from the
                // caller and stops when onCleared cancels the scope.
                launch { homeRepository.refreshHome() }
                invitationDownloadSubscriptions.add(downloadLibraryUseCase.downloadLibrary().subscribe({ }, { }))
            }
            else -> {
            }
        }

        removeVideo(video)

        // A failed fetch gives null and so UserPlan.NONE, and a missing account user counts as
        // having no accounts.
        val user = requestCurrentUserProfileUseCase.fetchUser(false).getOrNull()
        val accountUser = requestCurrentUserProfileUseCase.fetchUser(true).getOrNull()

        val userTier = user?.let { UserPlan.fromUser(it) } ?: UserPlan.NONE
        val accountTier = accountUser?.let { UserPlan.fromUser(it) } ?: UserPlan.NONE
        val accounts = accountUser?.accounts ?: listOf()

        // Checked in order: both plans enterprise with at most two accounts shows the toggle;
        // otherwise additionalFiltering logs out; otherwise a non-enterprise user with an
        // enterprise account gets EnterpriseOnly; anything else posts nothing. Example: user fetch
        // fails (NONE), account ENTERPRISE, additionalFiltering false gives EnterpriseOnly; both
        // ENTERPRISE with three accounts and additionalFiltering true calls logout.
        if (userTier == UserPlan.ENTERPRISE
            && accountTier == UserPlan.ENTERPRISE
            && accounts.count() <= 2) {
            uiEvents.value = HomeEvent.ShowToggle(additionalFiltering)
        } else if (additionalFiltering) {
            logout()
        } else if (userTier != UserPlan.ENTERPRISE && accountTier == UserPlan.ENTERPRISE) {
            uiEvents.value = HomeEvent.EnterpriseOnly
        }
    }

    fun reload() {
        homeNavigator.reload()
    }

    fun removeVideo(video: InvitationModel) {
        // Removes every entry equal to video, not only the first, and assigns a new list so
        // observers are notified.
        videos.value = videos.value.orEmpty().filter { it != video }
    }
}
