/*
 * Builds OnBoardingNameViewModel for the project's ViewModelFactory base by passing its five held
 * dependencies straight to the view model's constructor.
 */
package com.brilario.onboarding.steps.name

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.viewmodel.ViewModelFactory
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.configuration.local.LocalConfigurationStore
import com.brilario.domain.user.UserRepository
import com.brilario.onboarding.OnBoardingNavigator

class OnBoardingNameViewModelFactory(
    private val userRepository: UserRepository,
    private val schedulerProvider: SchedulerProvider,
    private val navigator: OnBoardingNavigator,
    private val configurationSettings: LocalConfigurationStore,
    private val dispatchers: CoroutineDispatchers
) : ViewModelFactory<OnBoardingNameViewModel>() {

    /**
     * Each call creates a new view model, with the arguments in the order its constructor declares
     * them.
     */
    override fun createViewModel(): OnBoardingNameViewModel {

        return OnBoardingNameViewModel(
            userRepository, schedulerProvider, navigator,configurationSettings,dispatchers
        )
    }
}
