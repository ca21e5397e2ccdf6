package com.brilario.bff

import androidx.activity.Analytics
import androidx.compose.animation.o
import com.brilario.R
import com.brilario.analytics.generated.instances.AcceptInvitationEvents
import com.brilario.analytics.generated.instances.DeclineInvitationEvents
import com.brilario.analytics.generated.instances.InvitationCardEvents
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.firebase.EventLogger
import com.brilario.core.firebase.FirebaseEvent
import com.brilario.core.navigation.UrlNavigator
import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationModel
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.deeplink.DeepLinkStore
import com.brilario.data.home.HomeRepository
import com.brilario.data.oauth.AuthSharedPrefsManager
import com.brilario.domain.user.Action
import com.brilario.domain.user.UserRepository
import com.brilario.domain.user.invitations.exception.InvitationException
import com.brilario.domain.user.invitations.exception.InvitationFailureReason
import com.brilario.domain.user.invitations.exception.InvitationMessageException
import com.brilario.domain.video.model.InvitationModel
import com.brilario.domain.video.model.InvitationType
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class BffPresenter @Inject constructor(
    gson: com.google.gson.Gson,
    private val navigationRouter: UrlNavigator,
    private val deepLinkStore: DeepLinkStore,
    internal val apiClient: ConnectivityChecker,
    private val schedulerProvider: SchedulerProvider,
    internal val downloadLibraryUseCase: androidx.coordinatorlayout.widget.a,
    private val invitationsRepository: UserRepository,
    private val homeRepository: HomeRepository,
    private val logoutAction: Action,
    private val authStore: AuthSharedPrefsManager,
) {

    var view: BffView? = null

    internal val disposables = CompositeDisposable()
    private val scope by lazy(ScopeFactory)
    private var invitations: List<InvitationModel> = emptyList()

    val callbacks = object : BffView.BffViewListener {

        override fun onVideoPlay(invitationModel: InvitationModel) {
            Analytics.track(InvitationCardEvents.DeclineClicked())
            when (invitationModel.invitationType) {
                InvitationType.Account -> invitationsRepository.cancelAccountInvitation(
                    invitationModel.uuid,
                ).toSingleDefault(Unit)
                InvitationType.Curriculum -> invitationsRepository.declineInvitation(
                    invitationModel.token,
                ).toSingleDefault(Unit)
            }.subscribeOn(
                schedulerProvider.io(),
            ).observeOn(
                schedulerProvider.mainThread(),
            ).doOnSuccess { _ ->
                removeInvitation(invitationModel)
                Analytics.track(DeclineInvitationEvents.Succeeded())
            }.doOnError {
                when (it) {
                    is InvitationMessageException -> view?.showTitle(it.errorMessage)
                    else -> view?.showProgressPercent(R.string.no_internet_connection)
                }
                // After a failure the list is reloaded from the repository, so the view matches
                // the server state again.
                loadInvitations()
            }.subscribe({ }, { }).let {
                disposables.add(it)
            }
        }

        override fun onVideoShare(invitation: InvitationModel) {
            Analytics.track(InvitationCardEvents.AcceptClicked())
            when (invitation.invitationType) {
                InvitationType.Account -> invitationsRepository.updateStatus(invitation.token, invitation.uuid)
                InvitationType.Curriculum -> invitationsRepository.acceptCurriculumInvitation(invitation.token)
            }.subscribeOn(
                schedulerProvider.io(),
            ).observeOn(
                schedulerProvider.mainThread(),
            ).doOnSuccess {
                Analytics.track(AcceptInvitationEvents.Succeeded())
            }.subscribe(
                {
                    // The flag is read from the accept result now because sign-out happens later,
                    // in the separate fetchUserSummary subscription.
                    val shouldLogout = it.shouldLogout
                    if (invitation.invitationType == InvitationType.Curriculum) {
                        downloadLibraryUseCase.downloadLibrary().subscribe({ }, { }).let { disposables.add(it) }
                        // The home refresh runs in the presenter's own scope rather than the Rx
                        // chain, so its outcome does not affect the accept flow.
                        scope.launch { handleAcceptedInvitation() }
                    }
                    removeInvitation(invitation)
                    invitationsRepository
                        .fetchUserSummary()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.mainThread())
                        .subscribe(
                            { _ -> if (shouldLogout) signOut() },
                            { error ->
                                Timber.e(error)
                                if (shouldLogout) signOut()
                            },
                        )
                        .let { disposables.add(it) }
                },
                {
                    // Only InvitationException carries a reason. Any other error is reported as a
                    // connectivity problem.
                    val resId = if (it is InvitationException) {
                        when (it.reason) {
                            InvitationFailureReason.AlreadyAccepted -> R.string.account_invitation_accepting_accepted_message
                            InvitationFailureReason.Cancelled -> R.string.account_invitation_accepting_cancelled_message
                            else -> R.string.unknown_error
                        }
                    } else R.string.no_internet_connection

                    view?.showProgressPercent(resId)
                    // The list is reloaded on any accept failure, as on decline, so the shown
                    // cards match the server.
                    loadInvitations()
                },
            ).let {
                disposables.add(it)
            }
        }

        override fun onVideoDownload(invitation: InvitationModel) = Unit

        override fun onVideoRemove(invitation: InvitationModel) {
            removeInvitation(invitation)
        }

        override fun onToggleFavorite(clicked: Boolean) {
            // Only true triggers sign-out. false is ignored.
            if (clicked) signOut()
        }

        override fun onNavigate(navigationModel: BffNavigationModel) {

            // The two whens are independent, so for NEW_SCREEN with DEEP_LINK the view shows the empty
            // state and then the subtitle.
            when (navigationModel.bffNavigationType) {
                BffNavigationType.NEW_SCREEN -> {
                    view?.showEmptyState()
                }
                BffNavigationType.MODAL_DIALOG -> {
                    ("MODAL_DIALOG not supported: ${navigationModel.deepLinkUrl}").logError()
                    // Finally show an empty state
                    view?.showEmptyState()
                }
                else -> Unit
            }

            when (navigationModel.bffDataType) {
                BffDataType.JSON -> {
                    ("Trying to show JSON BFF page in RELEASE build").logError()
                    view?.showSubtitle("error")
                }
                BffDataType.DEEP_LINK -> {
                    view?.showSubtitle(navigationModel.deepLinkUrl)
                }
                else -> Unit
            }
        }
    }

    /**
     * Loads the user's account and curriculum invitations and shows them, curriculum ones first.
     */
    fun loadInvitations() {
        Single.zip(
            invitationsRepository.getAccountInvitations(),
            invitationsRepository.getCurriculumInvitations(),
        ) { accountInvitations, curriculumInvitations ->
            listOf(curriculumInvitations, accountInvitations).flatten()
                .sortedWith(CurriculumFirstComparator())
        }.subscribeOn(
            schedulerProvider.io(),
        ).observeOn(
            schedulerProvider.mainThread(),
        ).subscribe { invitations, throwable ->
            if (throwable != null) {
                Timber.e(throwable)
                return@subscribe
            }
            this@BffPresenter.invitations = invitations
            // An empty result is stored but openVideo is not called, so the view keeps whatever it
            // showed before.
            if (invitations.isNotEmpty()) {
                view?.openVideo(invitations.first())
            }
        }.let {
            disposables.add(it)
        }
    }

    fun handleDeepLink() {
        // takeIf yields null when no link is stored, which skips loading, navigation and the
        // analytics call.
        deepLinkStore.takeIf { it.hasDeepLink() }?.also {
            view?.setLoading(true)
            it.getStoredDeepLink()?.let { url -> navigationRouter.openUrl(url) }
            // The link is cleared even when getStoredDeepLink returns null, so a stored link is
            // handled at most once.
            it.clearDeepLink()
            EventLogger.endAnalyticsEvent(FirebaseEvent.DEEPLINK)
        }
    }

    fun removeInvitation(invitation: InvitationModel) {
        // This drops every entry equal to the invitation by equals, not only the first.
        invitations = invitations.filter { it != invitation }
        // Removing the last invitation leaves the view unchanged, as in loadInvitations.
        if (invitations.isNotEmpty()) {
            view?.openVideo(invitations.first())
        }
    }

    private suspend fun handleAcceptedInvitation() {
        homeRepository.refreshHome()
    }

    /** Reports the message to Crashlytics, the error log and Timber. */
    private fun String.logError() {
        EventLogger.crashlytics?.let { o.recordException(this, it) }
        EventLogger.recordError(this, false)
        Timber.e(this)
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope or other launches.
     * Main.immediate runs the coroutine at once when already on the main thread. lazy creates the
     * scope only on first use.
     */
    private object ScopeFactory : () -> CoroutineScope {
        override fun invoke() = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }

    /**
     * Puts invitations with InvitationType.Curriculum first, then the others.
     */
    private class CurriculumFirstComparator : Comparator<InvitationModel> {
        /**
         * compareValues orders false before true, so passing p2's flag first puts Curriculum
         * entries ahead. For [Account A, Curriculum C], compare(A, C) is compareValues(true,
         * false) = 1, giving [C, A]. sortedWith is stable, so each group keeps its fetched order.
         */
        override fun compare(p1: InvitationModel, p2: InvitationModel): Int =
            compareValues(
                p2.invitationType == InvitationType.Curriculum,
                p1.invitationType == InvitationType.Curriculum,
            )
    }

    internal fun signOut() {
        // The session is logged out before the view reloads. The logout event is sent only when a
        // login provider is stored.
        logoutAction.invoke()
        EventLogger.clearUserIdentifier()
        authStore.getLoginProvider()?.let { provider ->
            Analytics.track(provider.logoutEvent())
        }
        view?.reload()
    }
}
