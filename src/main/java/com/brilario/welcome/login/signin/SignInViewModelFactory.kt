/*
 * Passes the eight collaborators it holds, unchanged, to a new SignInViewModel each time
 * ViewModelProvider calls create. Every view model built by one factory therefore shares the same
 * use cases, navigator and loggers.
 */
package com.brilario.welcome.login.signin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brilario.analytics.AnalyticsManager
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.firebase.EventLogger
import com.brilario.data.oauth.IdpConfigProvider
import com.brilario.navigation.AppNavigator
import com.brilario.welcome.login.signin.usecase.DeepLinkUseCase
import com.brilario.welcome.login.signin.usecase.LoginUseCase
import com.brilario.welcome.login.signin.usecase.OAuthUseCase

/**
 * Builds the SignInViewModel from the collaborators SignInActivity wires in onCreate.
 */
class SignInViewModelFactory(
    private val oAuthUseCase: OAuthUseCase,
    private val loginUseCase: LoginUseCase,
    private val idpConfigProvider: IdpConfigProvider,
    private val monitoring: EventLogger,
    private val analytics: AnalyticsManager,
    private val network: ConnectivityChecker,
    private val appRouter: AppNavigator,
    private val deepLinkUseCase: DeepLinkUseCase,
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the result is cast to T without a check. This factory must only be
     * asked for SignInViewModel; a request for any other class still gets a SignInViewModel and
     * fails with ClassCastException where the caller uses it as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SignInViewModel(
        oAuthUseCase,
        loginUseCase,
        idpConfigProvider,
        monitoring,
        analytics,
        network,
        appRouter,
        deepLinkUseCase,
    ) as T
}
