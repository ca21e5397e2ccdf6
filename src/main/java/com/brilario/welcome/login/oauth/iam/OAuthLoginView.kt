package com.brilario.welcome.login.oauth.iam

import com.brilario.core.api.ApiErrorCode

/**
 * The IAM login screen: receives the authorization URL to load, or an error code.
 */
interface OAuthLoginView {
    fun loadOAuthPage(url: String)
    fun showError(apiResponseCode: ApiErrorCode)
}
