package com.brilario.data.oauth

/**
 * The identity provider's settings. Its redirect URI is the one the OAuth login page is opened
 * with (OAuthLoginPresenter), so links under it come back from the identity provider.
 */
class IdpConfigProvider {

    data class IdpConfig(val redirectUri: String)

    /** The current identity provider config. */
    fun currentConfig(): IdpConfig? = IdpConfig(REDIRECT_URI)

    companion object {
        const val REDIRECT_URI = "exampleapp://oauth-callback"
    }
}
