package com.brilario.data.oauth

import com.brilario.analytics.generated.instances.LogoutEvent

/**
 * How the stored session was signed in. Each way has its own OAuth client, so the type is kept
 * with the tokens and read back when the session is refreshed or ended.
 */
enum class AuthToken {
    InAppLogin,
    Doximity,
    Google,
    AuthCode;

    /** The analytics event for logging out of a session signed in this way (no reason given). */
    fun logoutEvent(): LogoutEvent = when (this) {
        InAppLogin -> LogoutEvent.InAppLoginLogoutWithoutReason()
        Doximity -> LogoutEvent.DoximityLogoutWithoutReason()
        Google -> LogoutEvent.GoogleLogoutWithoutReason()
        AuthCode -> LogoutEvent.AuthCodeLogoutWithoutReason()
    }
}
