/*
 * Builds the notifications view model from dependencies handed in once, passing them to its
 * constructor in the same order. Each createViewModel call returns a new instance typed as a plain
 * ViewModel.
 */
package com.brilario.profile.notifications.viewmodel

import androidx.lifecycle.ViewModel
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.viewmodel.ViewModelFactory
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.user.DeleteFlow
import com.brilario.domain.user.UpdateFlow
import com.brilario.domain.user.UserFetcher

internal class NotificationsViewModelFactory(
    private val connectionManager: ConnectivityChecker,
    private val dispatcherProvider: CoroutineDispatchers,
    private val userProfileUseCase: UserFetcher,
    private val updateNotificationPreferencesUseCase: UpdateFlow,
    private val updateProductUpdatesPreferencesUseCase: DeleteFlow
) : ViewModelFactory<ViewModel>() {

    /**
     * Callers need a cast to NotificationsViewModel to reach its internal members.
     */
    override fun createViewModel(): ViewModel = NotificationsViewModel(
        connectionManager,
        dispatcherProvider,
        userProfileUseCase,
        updateNotificationPreferencesUseCase,
        updateProductUpdatesPreferencesUseCase
    )
}
