/*
 * The screen contract through which the login presenter loads URLs and reports errors.
 */
package com.brilario.welcome.login.oauth

interface OAuthLoginView {
    fun loadUrl(url: String)
    fun onError(error: Throwable)
}
