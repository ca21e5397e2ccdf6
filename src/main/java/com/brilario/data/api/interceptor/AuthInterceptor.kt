/*
 * Adds an Authorization header to outgoing requests and prefers the access token from shared
 * preferences over the cached user's token.
 */
package com.brilario.data.api.interceptor

import com.brilario.data.oauth.AuthSharedPrefsManager
import com.brilario.domain.user.UserRepository
import dagger.Lazy
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

public class AuthInterceptor(
    val userRepository: Lazy<UserRepository>,
    val authSharedPrefsManager: AuthSharedPrefsManager,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val cachedUser = userRepository.get().getCachedUser()
        val token = cachedUser?.accessToken

        val accessToken = authSharedPrefsManager.getAccessToken()
        // The stored preference token is sent as it is. The fallback adds a prefix to the user's
        // token, so a user token abc becomes Token abc. If both are null or empty the result is
        // null.
        val finalToken: String? = if (!accessToken.isNullOrEmpty()) {
            authSharedPrefsManager.getAccessToken()
        } else if (!token.isNullOrEmpty()) {
            "Token $token"
        } else {
            null
        }
        val currentCall = realChain.request()
        if (finalToken.isNullOrEmpty()) {
            return realChain.proceed(currentCall)
        }

        val newRequest = currentCall.newBuilder().apply {
            // Requests whose path contains the OAuth2, settings or password-reset segments get no
            // header. On all other requests, header() replaces any Authorization value already
            // present.
            if (!currentCall.url.encodedPath
                    .contains("/api/auth/oauth2/") &&
                !currentCall.url.encodedPath
                    .contains("/configuration/settings") &&
                !currentCall.url.encodedPath
                    .contains("/api/user/password/reset")
            ) {
                header("Authorization", finalToken)
            }
        }.build()

        return realChain.proceed(newRequest)
    }
}
