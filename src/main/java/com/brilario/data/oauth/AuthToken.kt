package com.brilario.data.oauth

/**
 * How the stored session was signed in. Each way has its own OAuth client, so the type is kept
 * with the tokens and read back when the session is refreshed or ended.
 */
enum class AuthToken {
    InAppLogin,
    Doximity,
    Google,
    AuthCode,
}
