/*
 * Defines the contract between the Google sign-in screen and its presenter. The nested listener
 * carries screen and web view events to the presenter, and the outer methods are how the presenter
 * updates the screen.
 */
package com.brilario.welcome.google

import com.brilario.core.api.ApiErrorCode

/**
 * The Google sign in interface
 */
interface GoogleSignInView {
    interface GoogleSignInListener {
        fun onLoad()

        fun onRetry()

        fun onLoadingChanged(isLoading: Boolean)

        fun onContinue()

        fun onBackPressed()

        fun onTokenReceived(token: String)

        fun onEulaLinkClicked()

        fun setEnabled(enabled: Boolean)

        fun onSubmitClicked()

        fun onPrivacyNoticeClicked()
    }

    fun showLoading(show: Boolean)

    fun showWebView(show: Boolean)

    fun showProgress(show: Boolean)

    /**
     * Takes an ApiErrorCode rather than a message, so the wording is left to the implementation.
     */
    fun showError(error: ApiErrorCode)

    fun reset()

    fun showEulaDialog(agreeButtonVisible: Boolean)

    fun setSubmitEnabled(enabled: Boolean)

    fun showContent()
}
