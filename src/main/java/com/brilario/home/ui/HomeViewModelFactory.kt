/*
 * Holds every dependency HomeViewModel needs and passes them into a new HomeViewModel each time
 * createViewModel runs. The properties are public vals set once at construction, so every
 * ViewModel built by one factory gets the same instances. No dependency is checked or changed on
 * the way through.
 */
package com.brilario.home.ui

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

class HomeViewModelFactory(
    val downloadLibraryUseCase: androidx.coordinatorlayout.widget.a,
    val connectivityChecker: ConnectivityChecker,
    val navigator: UrlNavigator,
    val dispatchers: CoroutineDispatchers,
    val deepLinkRouting: DeepLinkStore,
    val authManager: AuthSharedPrefsManager,
    val homeRepository: HomeContract,
    val userDomain: Action,
    val fetchUserData: UserFetcher,
    val getInvitationUseCase: InvitationsUseCase,
    val sendInvitationsUseCase: SendInvitationsUseCase,
    val fetchInvitationsUseCase: FetchInvitationsUseCase,
    val loadInvitationsUseCase: LoadInvitationsUseCase
) : ViewModelFactory<HomeViewModel>() {

    /**
     * The arguments are positional, so their order must match HomeViewModel's constructor exactly.
     * Adding, removing or reordering a dependency means changing both lists together, or values of
     * matching types can land in the wrong parameter.
     */
    override fun createViewModel(): HomeViewModel = HomeViewModel(
        downloadLibraryUseCase,
        connectivityChecker,
        navigator,
        dispatchers,
        deepLinkRouting,
        authManager,
        homeRepository,
        userDomain,
        fetchUserData,
        getInvitationUseCase,
        sendInvitationsUseCase,
        fetchInvitationsUseCase,
        loadInvitationsUseCase
    )
}
