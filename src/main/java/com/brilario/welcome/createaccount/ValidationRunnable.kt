/*
 * Shows or clears one field error on the presenter's view. Kind 0 checks an email and every other
 * kind a password; empty input always clears the error.
 */
package com.brilario.welcome.createaccount

import com.brilario.core.utils.isValidEmail
import io.reactivex.functions.Action

class ValidationRunnable(private val value: String, private val presenter: CreateAccountPresenter,
                         private val kind: Int) : Action {

    override fun run() {
        when (kind) {
            0 -> {
                // A whitespace-only email counts as blank and clears the error.
                if (!value.isBlank() && !value.isValidEmail()) {
                    presenter.view?.showEmailError()
                } else {
                    presenter.view?.clearEmailError()
                }
            }
            else -> {
                // A non-empty password needs at least 8 characters
                if (value.isNotEmpty() && value.length < 8) {
                    // Example: "abc1234" has 7 characters and shows the error; "abcd1234" clears
                    // it.
                    presenter.view?.showPasswordError()
                } else {
                    presenter.view?.clearPasswordError()
                }
            }
        }
    }

}
