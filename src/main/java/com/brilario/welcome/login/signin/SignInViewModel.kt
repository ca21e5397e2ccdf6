package com.brilario.welcome.login.signin

import androidx.lifecycle.ViewModel
import com.brilario.analytics.AnalyticsManager
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.firebase.EventLogger
import com.brilario.data.oauth.IdpConfigProvider
import com.brilario.domain.user.invitations.InvitationStatus
import com.brilario.navigation.AppNavigator
import com.brilario.welcome.login.signin.usecase.DeepLinkUseCase
import com.brilario.welcome.login.signin.usecase.LoginUseCase
import com.brilario.welcome.login.signin.usecase.OAuthUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * State and collaborators of the sign-in screen. SignInActivity reads the collaborators directly
 * to route the user on.
 */
class SignInViewModel(
    val oAuthUseCase: OAuthUseCase,
    val loginUseCase: LoginUseCase,
    val idpConfigProvider: IdpConfigProvider,
    val monitoring: EventLogger,
    val analytics: AnalyticsManager,
    val networkMonitor: ConnectivityChecker,
    val router: AppNavigator,
    val deepLinkUseCase: DeepLinkUseCase,
) : ViewModel() {

    val state = MutableStateFlow(SignInState())

    fun updateEmail(email: String) {
        state.update { it.copy(email = email, error = null) }
    }

    fun showError(code: ApiErrorCode) {
        state.update { it.copy(error = code) }
    }

    fun setInvitationStatus(invitationStatus: InvitationStatus?) {
        state.update { it.copy(invitationStatus = invitationStatus) }
    }

    /**
     * A user whose session is already logged in goes straight on to home; otherwise the screen
     * stays for the email step. Navigation runs on the main thread.
     */
    suspend fun loadUser() {
        if (loginUseCase.userUseCase.isLoggedIn()) {
            withContext(Dispatchers.Main) {
                router.openHomeOrMySurgeries()
            }
        }
    }
}
