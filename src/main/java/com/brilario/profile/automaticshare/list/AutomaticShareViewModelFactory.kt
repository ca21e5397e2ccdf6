/*
 * Builds the ViewModel for the automatic-sharing screen by passing the user fetcher and dispatcher
 * provider straight into AutomaticSharingViewModel; each createViewModel call returns a new
 * instance.
 */
package com.brilario.profile.automaticshare.list

import androidx.lifecycle.ViewModel
import com.brilario.core.viewmodel.ViewModelFactory
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.user.UserFetcher

class AutomaticShareViewModelFactory(
    private val userProfileUseCase: UserFetcher,
    private val dispatcherProvider: CoroutineDispatchers
) : ViewModelFactory<ViewModel>() {
    override fun createViewModel(): ViewModel {
        return AutomaticSharingViewModel(
            currentUserProfileUseCase = userProfileUseCase,
            dispatcherProvider = dispatcherProvider
        )
    }
}
