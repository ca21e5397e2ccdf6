/*
 * Handles HTTP 401 replies for OkHttp by refreshing the OAuth access token with the stored refresh
 * token and client id, then returning the original request with a new Bearer Authorization header.
 * If the refresh data is missing, a retried request is rejected again, or the refresh reply fails,
 * it logs out. Logging out records the reason, clears the user cache and restarts the landing
 * activity. Returning null makes OkHttp stop and deliver the 401. authenticate is synchronized, so
 * concurrent 401s queue up, and lastRefreshTime lets the calls that follow a fresh refresh reuse
 * the saved header instead of refreshing again.
 */
package com.brilario.data.api

import android.content.Intent
import androidx.activity.Analytics
import androidx.compose.animation.o
import com.brilario.analytics.generated.instances.LogoutEvent
import com.brilario.analytics.generated.instances.TokenRefreshEvent
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.firebase.EventLogger
import com.brilario.data.oauth.AuthSharedPrefsManager
import com.brilario.data.oauth.AuthToken
import com.brilario.data.oauth.OAuthApiService
import com.brilario.data.oauth.SessionHandler
import com.brilario.domain.user.UserRepository
import dagger.Lazy
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.io.IOException
import timber.log.Timber

class TokenAuthenticator(
    private val oauthService: OAuthApiService,
    private val secureSharedPrefsManager: AuthSharedPrefsManager,
    private val lazyUserRepository: Lazy<UserRepository>,
    private val sessionHandler: SessionHandler
) : Authenticator {

    /**
     * Time of the last successful token save, in epoch milliseconds. 0 means none yet, so the
     * 5-second reuse window starts closed. Volatile makes the write visible to other threads.
     */
    @Volatile private var lastRefreshTime: Long = 0L

    @Throws(IOException::class)
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        // OkHttp sets priorResponse when this 401 answers a request that was already retried or
        // redirected, so a token obtained earlier was rejected too. Logging out here stops an
        // endless refresh loop.
        if (response.priorResponse != null) {
            logout("An attempt to refresh token and authenticate was done before without success. Forcing user logout")
            return null
        }

        // Tokens are only refreshed once the user has accepted the terms
        if (!lazyUserRepository.get().hasAcceptedTerms()) return null

        val refreshToken = secureSharedPrefsManager.refreshToken
        val storedClientId = secureSharedPrefsManager.preferences.getString("KEY_OAUTH_CLIENT_ID", null)
        val oauthClientId = secureSharedPrefsManager.encryptionHelper.decrypt(storedClientId)

        if (refreshToken.isNullOrEmpty() || oauthClientId == null) {
            val message = "User receive a HTTP Unauthorized. Forcing logout:" +
                 " Refresh token null? ${refreshToken == null}," +
                 " login type null? ${oauthClientId == null}," +
                 " timed session: ${secureSharedPrefsManager.refreshToken?.isEmpty() == true}"
            logout(message)
            return null
        }

        // Reuse the last refreshed access token if some other call has done it
        if (lastRefreshTime + 5000L > System.currentTimeMillis()) {
            // Example: a refresh saved at t=10000 ms makes a 401 at t=13000 reuse the stored
            // header, since 15000 > 13000, while a 401 at t=16000 runs a new refresh. If no header
            // is stored, it also falls through to refreshing.
            secureSharedPrefsManager.getAuthorizationHeader()?.let { authHeader ->
                return response.request.newBuilder()
                    .header("Authorization", authHeader)
                    .build()
            }
        }

        // execute() runs the refresh synchronously on the thread OkHttp uses for the failing call.
        // An exception is logged and rethrown, so the original call fails with that error and no
        // logout happens.
        val tokenResponse = try {
            oauthService.requestToken(refreshToken, "refresh_token", oauthClientId)
                .execute()
        } catch (ex: Exception) {
            EventLogger.crashlytics?.recordException(ex)
            EventLogger.logMessage("${ex.message}, Data: Refresh token request failed with exception.", false)
            EventLogger.crashlytics?.log("Refresh token request failed with exception.")
            EventLogger.logBreadcrumb("Refresh token request failed with exception.")
            Timber.e(ex, "Refresh token request failed with exception.")
            throw ex
        }
        tokenResponse.body()?.also { oauthTokenResponse ->
            if (tokenResponse.isSuccessful) {
                val accessToken = oauthTokenResponse.accessToken
                val newRefreshToken = oauthTokenResponse.refreshToken
                // If saving fails, the new token is still used for this retry. lastRefreshTime
                // stays unchanged, so the next 401 refreshes again rather than reusing the stored
                // header.
                val savedSuccessful = secureSharedPrefsManager.saveTokens(accessToken, newRefreshToken)
                if(savedSuccessful) {
                    lastRefreshTime = System.currentTimeMillis()
                } else {
                    EventLogger.crashlytics?.recordException(Exception("Failed to save access / refresh tokens."))
                    EventLogger.logMessage("Failed to save access / refresh tokens.", false)
                    Timber.e("Failed to save access / refresh tokens.")
                }
                trackAuthState(savedSuccessful)
                return response.request.newBuilder()
                    .header("Authorization", "Bearer $accessToken")
                    .build()
            }
        }
        // Reached when the refresh reply is unsuccessful or has no body. The error body text and
        // the status code go into the logout message.
        val errorBody = tokenResponse.errorBody()?.string()
        val code = tokenResponse.raw().code
        val message = "Token refresh failed: $code (${ApiErrorCode.fromCode(code)}): $errorBody. Forcing logout"
        logout(message)
        return null
    }

    private fun logout(message: String) {
        EventLogger.crashlytics?.let {
            o.recordException(message, it)
        }

        EventLogger.logMessage(message, false)
        Timber.e(message)

        // Remove embrace identifier
        EventLogger.embrace.clearUserIdentifier()

        when(secureSharedPrefsManager.authToken) {
            AuthToken.InAppLogin -> Analytics.track(LogoutEvent.InAppLoginLogout(message))
            AuthToken.Doximity -> Analytics.track(LogoutEvent.DoximityLogout(message))
            AuthToken.Google -> Analytics.track(LogoutEvent.GoogleLogout(message))
            AuthToken.AuthCode -> Analytics.track(LogoutEvent.AuthCodeLogout(message))
        }

        lazyUserRepository.get().clearCache()
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK removes the
        // existing back stack so the user cannot navigate back into signed-in screens. If context
        // is null, no activity is started.
        val intent = Intent(sessionHandler.context, sessionHandler.landingActivityClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra("IS_UNAUTHORIZED", true)
        sessionHandler.context?.startActivity(intent)
    }

    private fun trackAuthState(logout: Boolean) {
        when(secureSharedPrefsManager.authToken) {
            AuthToken.InAppLogin -> Analytics.track(TokenRefreshEvent.InAppLogin(logout))
            AuthToken.Doximity -> Analytics.track(TokenRefreshEvent.Doximity(logout))
            AuthToken.Google -> Analytics.track(TokenRefreshEvent.Google(logout))
            AuthToken.AuthCode -> Analytics.track(TokenRefreshEvent.AuthCode(logout))
        }
    }
}
