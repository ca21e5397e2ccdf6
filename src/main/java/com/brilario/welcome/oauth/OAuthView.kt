/*
 * Contract between the OAuth completion screen and its presenter: display methods for the view,
 * plus Callbacks that receive the user's actions.
 */
package com.brilario.welcome.oauth

import com.brilario.core.api.ApiErrorCode

interface OAuthView {
    fun showError(code: ApiErrorCode)
    fun showEulaDialog(canCancel: Boolean)
    fun onLoginComplete()

    interface Callbacks {
        fun onBackPressed()
        fun onProceed()
        fun onDismiss()
    }
}
