package com.brilario.data.oauth

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the OAuth session: the access and refresh tokens, the OAuth client id and the sign-in
 * type. Tokens and client id are stored encrypted with [encryptionHelper]; the key names are
 * shared with the logout code, which clears them directly.
 */
class AuthSharedPrefsManager(
    context: Context,
    val encryptionHelper: AeadEncryption,
) {
    val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)

    /**
     * Null when no session is stored or the stored value cannot be decrypted.
     */
    val refreshToken: String?
        get() = encryptionHelper.decrypt(preferences.getString(KEY_REFRESH_TOKEN, null))

    /**
     * The sign-in type of the stored session. A session saved without a type counts as an
     * in-app login.
     */
    val authToken: AuthToken
        get() = preferences.getString(KEY_AUTH_TOKEN, null)
            ?.let { name -> AuthToken.values().firstOrNull { it.name == name } }
            ?: AuthToken.InAppLogin

    /**
     * The sign-in type stored with the session, or null when none is stored (logged out).
     */
    fun getLoginProvider(): AuthToken? =
        preferences.getString(KEY_AUTH_TOKEN, null)
            ?.let { name -> AuthToken.values().firstOrNull { it.name == name } }

    /**
     * The stored Authorization header value ("Bearer …"), or null when logged out.
     */
    fun getAccessToken(): String? =
        encryptionHelper.decrypt(preferences.getString(KEY_ACCESS_TOKEN, null))

    fun getAuthorizationHeader(): String? = getAccessToken()?.takeIf { it.isNotEmpty() }

    /**
     * Stores a new token pair. The access token is kept as a header value, so a bare token gets
     * the "Bearer " prefix. Returns false when encryption or the write fails; nothing is stored
     * then.
     */
    fun saveTokens(accessToken: String, refreshToken: String?): Boolean {
        val header = if (accessToken.startsWith(BEARER_PREFIX)) accessToken else BEARER_PREFIX + accessToken
        val encryptedAccess = encryptionHelper.encrypt(header, "Failed to encrypt access token")
            ?: return false
        val encryptedRefresh = refreshToken?.let {
            encryptionHelper.encrypt(it, "Failed to encrypt refresh token") ?: return false
        }
        return preferences.edit()
            .putString(KEY_ACCESS_TOKEN, encryptedAccess)
            .putString(KEY_REFRESH_TOKEN, encryptedRefresh)
            .commit()
    }

    /**
     * Stores the sign-in type and, when given, the OAuth client id the tokens were issued to; both
     * are needed to refresh the session later. A null client id leaves the stored one as it is.
     */
    fun saveLogin(clientId: String?, authToken: AuthToken): Boolean {
        val editor = preferences.edit().putString(KEY_AUTH_TOKEN, authToken.name)
        if (clientId != null) {
            val encryptedClientId = encryptionHelper.encrypt(clientId, "Failed to encrypt client id")
                ?: return false
            editor.putString(KEY_OAUTH_CLIENT_ID, encryptedClientId)
        }
        return editor.commit()
    }

    /**
     * Removes the whole session.
     */
    fun clear() {
        preferences.edit()
            .putString(KEY_ACCESS_TOKEN, null)
            .putString(KEY_REFRESH_TOKEN, null)
            .putString(KEY_OAUTH_CLIENT_ID, null)
            .putString(KEY_AUTH_TOKEN, null)
            .apply()
    }

    /**
     * Values handed in here are hidden strings shipped with the app. They are returned as they
     * are, undecoded.
     */
    fun decrypt(value: String): String = value

    private companion object {
        const val PREFERENCES_FILE = "auth_shared_preferences"
        const val KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN"
        const val KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN"
        const val KEY_OAUTH_CLIENT_ID = "KEY_OAUTH_CLIENT_ID"
        const val KEY_AUTH_TOKEN = "KEY_AUTH_TOKEN"
        const val BEARER_PREFIX = "Bearer "
    }
}
