/*
 * Builds an EditNameViewModel from the repository, scheduler, navigator and dispatchers held by
 * this factory. Each createViewModel call returns a new instance that shares those same
 * dependencies.
 */
package com.brilario.profile.edit.name

import androidx.lifecycle.ViewModel
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.viewmodel.ViewModelFactory
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.profile.ProfileNavigator

class EditNameViewModelFactory (
    private val userRepository: UserRepositoryImpl,
    private val scheduler: SchedulerProvider,
    private val profileManager: ProfileNavigator,
    private val apiService: CoroutineDispatchers
) : ViewModelFactory<ViewModel>() {

    override fun createViewModel(): ViewModel {
        return EditNameViewModel(userRepository, scheduler, profileManager, apiService)
    }

}
