package com.brilario.welcome.createaccount.viewmodel

import androidx.annotation.StringRes

/**
 * One-off events the IAM create-account view model sends to IAMCreateAccountActivity.
 */
sealed class CreateAccountEvent {
    /** Shows [message] in a snackbar. */
    data class ShowErrorEvent(val message: String) : CreateAccountEvent()

    /** Shows the string [resId] in a short snackbar. */
    data class ShowStringResourceEvent(@StringRes val resId: Int) : CreateAccountEvent()

    /** Shows the create-account alert until dismissed; its action runs [onAction]. */
    data class ShowAlertEvent(val onAction: () -> Unit) : CreateAccountEvent()

    object CloseScreenEvent : CreateAccountEvent()

    /** Shows the EULA dialog with its agree button. */
    object ShowEulaEvent : CreateAccountEvent()

    /** Shows the EULA dialog to read only, without its agree button. */
    object HideEulaEvent : CreateAccountEvent()

    object NavigateToHomeEvent : CreateAccountEvent()
}
