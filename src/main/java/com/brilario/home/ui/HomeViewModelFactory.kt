package com.brilario.home.ui

import androidx.lifecycle.ViewModel
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.navigation.UrlNavigator
import com.brilario.core.viewmodel.ViewModelFactory
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.deeplink.DeepLinkStore
import com.brilario.data.oauth.AuthSharedPrefsManager
import com.brilario.domain.home.HomeContract
import com.brilario.domain.user.Action
import com.brilario.domain.user.UserFetcher
import com.brilario.domain.user.invitations.FetchInvitationsUseCase
import com.brilario.domain.user.invitations.InvitationsUseCase
import com.brilario.domain.user.invitations.LoadInvitationsUseCase
import com.brilario.domain.user.invitations.SendInvitationsUseCase

/**
 * Holds every HomeViewModel dependency so the view model can be built on demand.
 */
class HomeViewModelFactory(
    val coordinatorLayout: androidx.coordinatorlayout.widget.a,
    val apiClient: ConnectivityChecker,
    val navigator: UrlNavigator,
    val apiService: CoroutineDispatchers,
    val deeplinkHandler: DeepLinkStore,
    val oauthManager: AuthSharedPrefsManager,
    val homeRepository: HomeContract,
    val userSession: Action,
    val userRepository: UserFetcher,
    val invitationsRepository: InvitationsUseCase,
    val invitationsRemote: SendInvitationsUseCase,
    val invitationsSource: FetchInvitationsUseCase,
    val invitationHandler: LoadInvitationsUseCase
) : ViewModelFactory() {

    /**
     * Arguments go by position, so this list must follow HomeViewModel's parameter order. Each
     * call builds a new instance that shares the same held dependency objects.
     */
    override fun createViewModel(): ViewModel = HomeViewModel(
        coordinatorLayout,
        apiClient,
        navigator,
        apiService,
        deeplinkHandler,
        oauthManager,
        homeRepository,
        userSession,
        userRepository,
        invitationsRepository,
        invitationsRemote,
        invitationsSource,
        invitationHandler
    )
}
