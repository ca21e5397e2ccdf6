/*
 * Holds the notification settings screen state and turns user actions into network requests. load
 * fetches the user and sets both checkboxes from it. The toggle extensions in this package mark
 * one checkbox LOADING and then call the matching save method, which suspends on an Rx request and
 * writes CHECKED, NOT_CHECKED or ERROR. Every change goes through one state flow, which those
 * extensions share through state. One-off messages and navigation go out on events, so the UI has
 * to collect both.
 */
package com.brilario.profile.notifications.viewmodel

import androidx.activity.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent.PushNotificationsToggleEvent
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.compose.CheckState.CHECKED
import com.brilario.core.compose.CheckState.ERROR
import com.brilario.core.compose.CheckState.LOADING
import com.brilario.core.compose.CheckState.NOT_CHECKED
import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.user.CompletionHandler
import com.brilario.domain.user.DeleteFlow
import com.brilario.domain.user.DeleteFlowCancelHandler
import com.brilario.domain.user.DeleteFlowErrorHandler
import com.brilario.domain.user.DeleteCompletionHandler
import com.brilario.domain.user.UpdateFlow
import com.brilario.domain.user.UpdateFlowErrorHandler
import com.brilario.domain.user.UpdateFlowDisposer
import com.brilario.domain.user.UserFetcher
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The two preference flows are used only through their apiClient, pendingRequest, userRepository
 * and scheduler members, so the save methods drive each request themselves.
 */
internal class NotificationsViewModel(
    private val connectionManager: ConnectivityChecker,
    private val dispatcherProvider: CoroutineDispatchers,
    private val userProfileUseCase: UserFetcher,
    private val updateNotificationPreferencesUseCase: UpdateFlow,
    private val updateProductUpdatesPreferencesUseCase: DeleteFlow
) : ViewModel() {

    /**
     * Starts with the view state defaults, both checkboxes LOADING, until load or a save replaces
     * it.
     */
    private val mutableState: MutableStateFlow<NotificationsViewState> =
        MutableStateFlow(NotificationsViewState())

    /**
     * Yields the very same flow object as mutableState, so writes made through state land in
     * mutableState.
     */
    private val stateLazy by lazy { mutableState }

    /**
     * tryEmit never suspends. With no collector an event is dropped, and with a collector the one
     * extra buffer slot holds a single pending event; further events are lost while it is full.
     */
    internal val events = MutableSharedFlow<NotificationsViewEvent>(extraBufferCapacity = 1)

    /**
     * Exposed as mutable so that toggleNotifications and toggleUpdates can set LOADING before they
     * call a save method.
     */
    val state: MutableStateFlow<NotificationsViewState> get() = stateLazy

    internal suspend fun saveNotificationsDesiredState(desiredState: Boolean) {
        // The same toggle event is tracked before any request and whatever the outcome, with the
        // desired value as a string such as "true".
        Analytics.track(PushNotificationsToggleEvent(desiredState.toString()))

        val useCase = updateNotificationPreferencesUseCase
        // Bridges the use case's Rx request into this coroutine; a pending request is disposed first.
        val result = suspendCancellableCoroutine<Either<Throwable, Unit>> { continuation ->
            if (useCase.apiClient.isOnline()) {
                // Disposing the old subscription before storing the new one leaves one live
                // subscription kept per use case.
                useCase.pendingRequest?.dispose()
                useCase.pendingRequest = useCase.userRepository.setPrivacyConsent(desiredState)
                    .subscribeOn(useCase.scheduler.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CompletionHandler(continuation, useCase),
                        UpdateFlowErrorHandler(continuation, useCase)
                    )
            } else {
                // When offline, the coroutine resumes at once with
                // Left(NoInternetConnectionException) and no request is made; UpdateFlowDisposer
                // is given as the cancellation handler.
                continuation.resume(
                    Either.Left(NoInternetConnectionException()),
                    UpdateFlowDisposer(useCase)
                )
            }
        }

        // Example: from CHECKED the toggle passes false, so a Right result sets NOT_CHECKED. The
        // new status comes from desiredState, not from any server value.
        when (result) {
            is Either.Right -> {
                mutableState.value = mutableState.value.copy(
                    notificationsCheckBoxStatus = if (desiredState) CHECKED else NOT_CHECKED)
            }
            is Either.Left -> {
                // When offline, only the message is shown. The checkbox status is not changed
                // here, so it stays as the caller left it.
                if (result.value is NoInternetConnectionException) {
                    showNoInternetMessage()
                } else {
                    // Any other error puts the checkbox into ERROR. The toggle extensions ignore
                    // taps in that status until load sets the checkbox again.
                    mutableState.value = mutableState.value.copy(notificationsCheckBoxStatus = ERROR)
                    events.tryEmit(NotificationsViewEvent.ShowMessage(R.string.unknown_error))
                }
            }
        }
    }

    /**
     * Mirrors saveNotificationsDesiredState for the product updates checkbox, using
     * setMarketingOptIn and the DeleteFlow handlers.
     */
    internal suspend fun saveProductUpdatesDesiredState(desiredState: Boolean) {
        Analytics.track(PushNotificationsToggleEvent(desiredState.toString()))

        val useCase = updateProductUpdatesPreferencesUseCase
        // Bridges the use case's Rx request into this coroutine; a pending request is disposed first.
        val result = suspendCancellableCoroutine<Either<Throwable, Unit>> { continuation ->
            if (useCase.apiClient.isOnline()) {
                useCase.pendingRequest?.dispose()
                useCase.pendingRequest = useCase.userRepository.setMarketingOptIn(desiredState)
                    .subscribeOn(useCase.scheduler.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        DeleteCompletionHandler(continuation, useCase),
                        DeleteFlowErrorHandler(continuation, useCase)
                    )
            } else {
                continuation.resume(
                    Either.Left(NoInternetConnectionException()),
                    DeleteFlowCancelHandler(useCase)
                )
            }
        }

        when (result) {
            is Either.Right -> {
                mutableState.value = mutableState.value.copy(
                    updatesCheckBoxStatus = if (desiredState) CHECKED else NOT_CHECKED)
            }
            is Either.Left -> {
                if (result.value is NoInternetConnectionException) {
                    showNoInternetMessage()
                } else {
                    mutableState.value = mutableState.value.copy(updatesCheckBoxStatus = ERROR)
                    events.tryEmit(NotificationsViewEvent.ShowMessage(R.string.unknown_error))
                }
            }
        }
    }

    internal fun load() {
        // Connectivity is checked before launching. When offline nothing is fetched and both
        // checkboxes keep their current status, which is LOADING on a fresh view model.
        if (!connectionManager.isOnline()) {
            showNoInternetMessage()
            return
        }

        viewModelScope.launch(dispatcherProvider.mainDispatcher) {
            // Both checkboxes show LOADING during the fetch, so taps on either toggle do nothing
            // until the result arrives.
            mutableState.value = mutableState.value.copy(
                updatesCheckBoxStatus = LOADING,
                notificationsCheckBoxStatus = LOADING
            )
            when (val result = userProfileUseCase.fetchUser(true)) {
                is Either.Right -> {
                    val userInfo = result.value
                    mutableState.value = mutableState.value.copy(
                        updatesCheckBoxStatus = if (userInfo.productUpdatesConsent) CHECKED else NOT_CHECKED,
                        notificationsCheckBoxStatus = if (userInfo.pushNotificationsEnabled) CHECKED else NOT_CHECKED
                    )
                }
                is Either.Left -> {
                    // A failed fetch emits the generic error message first, then marks both
                    // checkboxes ERROR.
                    events.tryEmit(NotificationsViewEvent.ShowMessage(R.string.unknown_error))
                    mutableState.value = mutableState.value.copy(
                        updatesCheckBoxStatus = ERROR,
                        notificationsCheckBoxStatus = ERROR
                    )
                }
            }

        }
    }

    internal fun onNavigationClick() {
        events.tryEmit(NotificationsViewEvent.Idle)
    }

    internal fun onNotificationsToggled() {
        // Runs on the main dispatcher, so the toggle's state read and its LOADING write happen
        // there, and the save suspends rather than blocking.
        viewModelScope.launch(dispatcherProvider.mainDispatcher) { toggleNotifications() }
    }

    internal fun onUpdatesToggled() {
        viewModelScope.launch(dispatcherProvider.mainDispatcher) { toggleUpdates() }
    }

    internal fun onEulaClicked() {
        events.tryEmit(NotificationsViewEvent.CheckedChanged())
    }

    private fun showNoInternetMessage() {
        events.tryEmit(NotificationsViewEvent.ShowMessage(R.string.no_internet_connection))
    }
}
