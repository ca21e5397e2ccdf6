package com.brilario.welcome.login.oauth.iam

import android.util.Base64
import com.brilario.core.api.ApiErrorCode
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import com.brilario.domain.user.UserRepository
import com.brilario.domain.user.invitations.InvitationStatus
import com.brilario.navigation.AppNavigator
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The IAM login screen's presenter: loads the authorization page (PKCE, S256) and exchanges the
 * returned code, in the way of the OAuth login screen's presenter.
 */
internal class OAuthLoginPresenter(
    private val preferences: EnvironmentPreferences,
    private val userRepository: UserRepository,
    private val navigator: AppNavigator,
) {
    /** Cancelled by the activity in onDestroy. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var view: OAuthLoginView? = null

    private val codeVerifier: String = ByteArray(32).also { SecureRandom().nextBytes(it) }
        .let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
    private val codeChallenge: String = MessageDigest.getInstance("SHA-256")
        .digest(codeVerifier.toByteArray(Charsets.US_ASCII))
        .let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }

    /** Loads the authorization page; nothing happens while no view is attached. */
    fun start() {
        view?.loadOAuthPage(
            "${preferences.getCurrentEnvironment()}oauth2/authorize/?client_id=YOUR_CLIENT_ID&" +
                    "response_type=code&source=native&redirect_uri=exampleapp://oauth-callback&" +
                    "code_challenge=$codeChallenge&code_challenge_method=S256"
        )
    }

    /**
     * Exchanges the code with this presenter's verifier, then caches the user and opens
     * onboarding; a failure is shown as UNKNOWN. The invitation status is not used yet.
     */
    fun exchangeAuthorizationCode(code: String, invitationStatus: InvitationStatus?) {
        scope.launch {
            val user = runCatching {
                withContext(Dispatchers.IO) {
                    userRepository.loginWithAuthCode(code, codeVerifier).blockingGet()
                        .also { userRepository.cacheUser(it, true) }
                }
            }.getOrElse {
                view?.showError(ApiErrorCode.UNKNOWN)
                return@launch
            }
            navigator.openOnboarding()
        }
    }
}
