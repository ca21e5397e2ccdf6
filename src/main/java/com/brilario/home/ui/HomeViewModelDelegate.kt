/*
 * Implements the home screen's listener callbacks for HomeViewModel, turning view events into
 * analytics, navigation, repository refreshes and view updates. Every method works through the
 * held ViewModel, reading its tile list and view and changing its shared fields. reload sets
 * pendingCheckStarted from the deep link store, and while that flag is true the tile and network
 * callbacks leave the view untouched. Invitation accept and decline run in the ViewModel's scope.
 * Their failures are posted to uiEvents before pending invitations are checked again.
 */
package com.brilario.home.ui

import com.google.android.material.snackbar.Snackbar
import com.brilario.R
import com.brilario.analytics.generated.instances.AdImpressionEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.generated.instances.InvitationClickEvents
import com.brilario.analytics.generated.instances.InvitationResultEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.home.model.HomeTileModel
import com.brilario.domain.user.invitations.exception.InvitationException
import com.brilario.domain.user.invitations.exception.InvitationMessageException
import com.brilario.domain.user.invitations.exception.InvitationFailureReason
import com.brilario.domain.video.model.InvitationModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Has no state of its own; pendingItems, pendingCheckStarted and uiEvents all live on the
 * ViewModel and are written directly here.
 */
class HomeViewModelDelegate(val viewModel: HomeViewModel) : HomeView.Listener {

    override fun onTilesPageLoaded(listItems: List<HomeTileModel>, offset: Int, limit: Int) {
        // Negative bounds abort. With 10 items, offset 2 and limit 5, take keeps indices 0 to 4
        // and drop leaves 2 to 4, so limit works as an end index, not a count.
        if (limit < 0 || offset < 0) {
            return
        }

        // Each ad tile in the range is reported only once
        listItems
            .take(limit)
            .drop(offset)
            .filter { it.uiElementName in HomeViewModel.AD_TYPES && !viewModel.pendingItems.contains(it.title) }
            .forEach { item ->
                viewModel.pendingItems.add(item.title)
                // The dedup key is the tile title, so two ad tiles with the same title produce a
                // single impression.
                val adsImpressionEvent = AdImpressionEvent(AnalyticsEvents.ScreenView().pageName, item.uiElementName, item.title)
                androidx.activity.Analytics.track(adsImpressionEvent)
            }
    }

    override fun onLoadingStateChanged(loading: Boolean) {
        if (loading) {
            viewModel.reload()
        }
    }

    override fun onRetry() {
        viewModel.view?.showEmptyState()
        // isEmpty() != false is true for an empty list and for a null value, so the loading
        // indicator shows whenever no tiles are held.
        if (viewModel.homeItems.value?.isEmpty() != false) {
            viewModel.view?.showLoading()
        }

        viewModel.launch {
            viewModel.homeRepository.refreshHome()
        }
    }

    override fun reload() {
        // While a deep link is stored, showTiles and onNetworkResponse skip all view changes.
        viewModel.pendingCheckStarted = viewModel.deepLinkStore.hasDeepLink()

        if (viewModel.pendingCheckStarted) {
            viewModel.view?.showLoading()
        }

        // Uses the same empty-or-null test as onRetry before refreshing.
        viewModel.view?.showEmptyState()
        if (viewModel.homeItems.value?.isEmpty() != false) {
            viewModel.view?.showLoading()
        }

        viewModel.launch {
            viewModel.homeRepository.refreshHome()
        }
    }

    override fun showTiles(homeTiles: List<HomeTileModel>) {
        Timber.d("Showing tiles deeplinkMode:${viewModel.pendingCheckStarted}")
        if (!viewModel.pendingCheckStarted) {
            viewModel.view?.let {
                // Loading is hidden only for a non-empty list; an empty list still reaches
                // showHomeItems with the loading indicator left up.
                if (!homeTiles.isEmpty()) {
                    it.hideLoading()
                    it.showEmptyState()
                }

                it.showHomeItems(homeTiles)
            }
        }
    }

    override fun onNetworkResponse(errorCode: ApiErrorCode?) {
        Timber.d("Managing network response deeplinkMode:${viewModel.pendingCheckStarted}")
        if (!viewModel.pendingCheckStarted) {
            viewModel.view?.hideLoading()

            // Any code other than SUCCESS_OK, null included, is a failure. With no tiles held the
            // error view shows; otherwise showEmptyState runs. Both cases end with a long
            // connectivity snackbar.
            when (errorCode) {
                ApiErrorCode.SUCCESS_OK -> Unit
                else -> {
                    if (viewModel.homeItems.value?.isEmpty() != false) {
                        viewModel.view?.showError()
                    } else {
                        viewModel.view?.showEmptyState()
                    }
                    viewModel.view?.showProgress(R.string.home_connectivity_error, Snackbar.LENGTH_LONG)
                }
            }
        }
    }

    override fun onTileClicked(homeTile: HomeTileModel) {
        val navigator = viewModel.routeNavigator

        // A false result from openUrl is reported as the content being unavailable offline.
        if (!navigator.openUrl(homeTile.deeplink)) {
            viewModel.view?.showProgress(R.string.error_procedure_not_available_offline, Snackbar.LENGTH_SHORT)
        }
    }

    override fun showForbiddenError(errorCode: Int) {
        // Only code 1019 picks the video message; every other code gets the procedure message.
        viewModel.view?.showProgress(
            if (errorCode == 1019) {
                R.string.video_forbbiden
            } else {
                R.string.procedure_forbbiden
            },
            Snackbar.LENGTH_LONG
        )
    }

    override fun onInvitationReplied(invitationModel: InvitationModel) {
        // Replying removes the invitation the same way a successful decline does.
        viewModel.removeVideo(invitationModel)
    }

    override fun onInvitationIgnored(invitationModel: InvitationModel) {
        // Ignoring an invitation needs no action
    }

    override fun onNotifyToggle(notify: Boolean) {
        // Only true logs out. false is ignored.
        if (notify) viewModel.logout()
    }

    override fun onInvitationDeclined(invitationModel: InvitationModel) {
        androidx.activity.Analytics.track(InvitationClickEvents.ConfirmDeclineInviteEvent())
        // The click event is tracked before the outcome is known; the use case runs in
        // viewModelScope.
        viewModel.viewModelScope.launch {
            // Right means the decline worked, so the result event is tracked and the invitation
            // removed. Left posts a message and then checks pending invitations again.
            viewModel.declineInvitationUseCase.invoke(invitationModel).fold(
                ifRight = {
                    androidx.activity.Analytics.track(InvitationResultEvents.InAppDeclineInviteEvent())
                    viewModel.removeVideo(invitationModel)
                },
                ifLeft = { throwable ->
                    val message = if (throwable is InvitationMessageException) {
                        // The exception's own text is shown, or empty text if its message is null;
                        // any other failure is shown as no connection.
                        HomeEvent.ShowMessage(throwable.message.orEmpty())
                    } else {
                        HomeEvent.ShowCount(R.string.no_internet_connection)
                    }
                    viewModel.uiEvents.value = message
                    viewModel.checkForPendingInvitations()
                }
            )
        }
    }

    override fun onInvitationAccepted(invitationModel: InvitationModel) {
        androidx.activity.Analytics.track(InvitationClickEvents.AcceptInviteButtonEvent())
        viewModel.viewModelScope.launch {
            // On success, the shouldLogout flag from the result decides what
            // handleAcceptedInvitation does next.
            viewModel.acceptInvitationUseCase(invitationModel).fold(
                ifRight = { acceptResult ->
                    viewModel.handleAcceptedInvitation(invitationModel, acceptResult.shouldLogout)
                },
                ifLeft = { throwable ->
                    val message = if (throwable is InvitationException) {
                        // Only AlreadyAccepted and Cancelled have their own text. Other reasons fall back
                        // to a generic error.
                        val messageResource = when (throwable.reason) {
                            InvitationFailureReason.AlreadyAccepted -> R.string.account_invitation_accepting_accepted_message
                            InvitationFailureReason.Cancelled -> R.string.account_invitation_accepting_cancelled_message
                            else -> R.string.unknown_error
                        }
                        HomeEvent.ShowCount(messageResource)
                    } else {
                        // As with decline, a failure that is not an InvitationException is
                        // reported as no internet connection.
                        HomeEvent.ShowCount(R.string.no_internet_connection)
                    }
                    viewModel.uiEvents.value = message
                    viewModel.checkForPendingInvitations()
                }
            )
        }
    }
}
