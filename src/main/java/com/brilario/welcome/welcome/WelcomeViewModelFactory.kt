package com.brilario.welcome.welcome

import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.utils.ContextHolder
import com.brilario.core.viewmodel.ViewModelFactory
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import com.brilario.navigation.AppNavigator

class WelcomeViewModelFactory(
    val sharedPreferences: EnvironmentPreferences,
    val cleanDataUseCase: androidx.constraintlayout.core.CleanDataUseCase,
    val navigator: AppNavigator,
    val contextHolder: ContextHolder,
    val connectionManager: ConnectivityChecker,
    val uuidGenerator: androidx.collection.UuidGenerator
) : ViewModelFactory<WelcomeViewModel>() {
    /**
     * WelcomeViewModel receives these in a different order from this constructor, with
     * contextHolder last, so keep positions aligned when adding parameters.
     */
    override fun createViewModel(): WelcomeViewModel = WelcomeViewModel(sharedPreferences, cleanDataUseCase, navigator, connectionManager, uuidGenerator, contextHolder)
}
