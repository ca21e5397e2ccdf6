/*
 * Builds the OAuth authorization URL for a login screen and passes it to an attached view. Each
 * presenter instance creates one random PKCE verifier when it is constructed and derives its
 * SHA-256 challenge from it. The URL it loads therefore matches only this instance's exposed
 * codeVerifier, and a new presenter produces a new pair.
 */
package com.brilario.welcome.login.oauth

import android.util.Base64
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.configuration.ConfigurationRepository
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import com.brilario.domain.user.UserRepository
import com.brilario.navigation.AppNavigator
import io.reactivex.disposables.CompositeDisposable
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom

internal class OAuthLoginPresenter(
    private val preferences: EnvironmentPreferences,
    val userRepository: UserRepository,
    val scheduler: SchedulerProvider,
    val startSessionUseCase: androidx.coordinatorlayout.widget.a,
    val configuration: ConfigurationRepository,
    val navigator: AppNavigator,
    private val wrappers: com.google.android.gms.common.wrappers.a
) {

    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Nullable, so loadAuthorizationPage does nothing visible when no view is attached.
     */
    var view: OAuthLoginView? = null

    // PKCE code verifier and its S256 code challenge
    val codeVerifier: String = ByteArray(32).also {
        SecureRandom().nextBytes(it)
    }.let {
        Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
    /**
     * Hashes the ASCII bytes of the verifier string, not the raw random bytes. The 32-byte digest
     * is then encoded the same unpadded URL-safe way, which also gives 43 characters.
     */
    private val codeChallenge: String = codeVerifier.toByteArray(Charset.forName("US-ASCII"))
        .let { buffer ->
            MessageDigest.getInstance("SHA-256").apply {
                update(buffer, 0, buffer.size)
            }.let { sha256 ->
                sha256.digest()
            }.let {
                Base64.encodeToString(
                    it,
                    Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                )
            }.split("=")[0].replace("+", "-").replace("/", "_")
        }

    fun loadAuthorizationPage(analyticsUuid: String) {
        // Stored before the URL is built, and the same value is sent as analytics_tracker_id. With
        // no view attached, only this assignment takes effect.
        this.analyticsUuid = analyticsUuid
        view?.loadUrl(
            "${preferences.getCurrentEnvironment()}oauth2/authorize/?client_id=YOUR_CLIENT_ID&" +
                    "response_type=code&source=native&redirect_uri=exampleapp://oauth-callback&" +
                    "code_challenge=$codeChallenge&analytics_tracker_id=$analyticsUuid&code_challenge_method=S256"
        )
    }

    var analyticsUuid: String? = null

}
