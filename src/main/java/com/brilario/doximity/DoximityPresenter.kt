/*
 * Builds the OAuth authorize URL for either the login flow or the verification flow. The client
 * identifier is chosen by environment type, and the redirect target comes from the current
 * environment. The activity reads redirectUri and stringDecoder to recognise the redirect, so both
 * must match what this class puts into the URL.
 */
package com.brilario.doximity

import androidx.compose.foundation.text.l0
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import com.brilario.domain.user.UserRepository

class DoximityPresenter(
    private val userRepository: UserRepository,
    private val preferences: EnvironmentPreferences,
    val stringDecoder: l0
) {
    /**
     * Read once at construction, so this instance does not see a later environment switch, unlike
     * the type checks below.
     */
    val redirectUri: String = preferences.getCurrentEnvironment()
    /**
     * Verification and login redirect to different paths under redirectUri, and the activity
     * matches finished pages against the same base.
     */
    private val authorizeVerifyUrl: String
        get() = redirectUri + stringDecoder.n("b2F1dGgyL2NiL2RveGltaXR5")
    private val authorizeLoginUrl: String
        get() = redirectUri + stringDecoder.n("b2F1dGgyL2NiL2RveGltaXR5L2xvZ2lu")

    // The environment type is read again on every request.
    private val baseAuthorizeUrl: String
        get() = (when (preferences.getEnvironmentType()) {
            EnvironmentPreferences.EnvironmentType.LIVE -> "NGZlMDYxNjhjMTk4NDcxZTMxZWY4Nzc4Yjc5YWZkYTVhZDk4ZmUwNzY3MWU4YjQ4YWM2NDRjOGM2OGNmMjg3Mg=="
            EnvironmentPreferences.EnvironmentType.STAGING -> "NmIyZTJlMWM5Y2E0NzUyOGFhNmExMTUyZWI4NzM4N2FkMzRkZDI0ZjYwZDE0MzE3MGY5ZWRkZjAzYTY1YzYwYg=="
            else -> "NWM2ZWIyNTNlYTYxMzJjOWRlMTVlZGJiNDYxZmY5N2FjNzE0YTAyNmQxMTM1MTk2NzFkMmE4Mjk2Zjg1MmI2MA=="
        }).let {
            "https://auth.doximity.com/oauth/authorize?client_id=${stringDecoder.n(it)}&response_type=code&redirect_uri=$authorizeVerifyUrl"
        }
    private val baseLoginAuthorizeUrl: String
        get() = (when (preferences.getEnvironmentType()) {
            EnvironmentPreferences.EnvironmentType.LIVE -> "ZmJlNDcxMzgzNGFkYmJjMTY5ZDdkNWEzY2Y0ZjQzMWEzYTc3NmM3MzEyYjU0MTQxZjY1ZmQ4Yzc4NmY2Y2NiMQ=="
            EnvironmentPreferences.EnvironmentType.STAGING -> "ZDQ4NDQwZmI3ZmIxODIxOTNjNTI5NGMzNmY4ZGFmZTcwMzQ1NjhlNzFiZGI1NGY2ZTA4MTMxN2IwYTFjYmM5OA=="
            else -> "ZTQ5ZGI3ZTVmMTUxZjZlNzc5MThiZDQzMjQ0ZDQ5MDQ3ZTg3N2Y1MjA2MjgxMTU1MTMwNjJiMWRmYmMwMDc0ZQ=="
        }).let {
            "https://auth.doximity.com/oauth/authorize?client_id=${stringDecoder.n(it)}&response_type=code&redirect_uri=$authorizeLoginUrl"
        }

    /**
     * A non-empty sessionUuid selects the login flow and is sent as state unchanged, so "abc"
     * yields a URL ending in type=login&state=abc. Otherwise the cached user's id becomes the
     * state, and a missing user throws IllegalStateException, which the activity catches.
     */
    fun buildAuthorizeUrl(sessionUuid: String): String {
        return if (sessionUuid.isNotEmpty()) {
            "$baseLoginAuthorizeUrl&scope=basic%20email&type=login&state=$sessionUuid"
        } else {
            val uuid = userRepository.getCachedUser()?.userId
                ?: error("Invalid user state. Uuid must not be null")
            "$baseAuthorizeUrl&scope=basic%20email&type=verify&state=$uuid"
        }
    }
}
