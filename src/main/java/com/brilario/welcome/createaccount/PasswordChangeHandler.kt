/*
 * Forwards each new password text, with the current email text and EULA checkbox state, to the
 * delegate, which validates the password and re-evaluates submit. Nothing happens while the
 * delegate is null.
 */
package com.brilario.welcome.createaccount

import com.brilario.databinding.CreateAccountBinding

class PasswordChangeHandler(private val activity: CreateAccountActivity, private val binding: CreateAccountBinding) :
        (String) -> Unit {

    override fun invoke(password: String) {
        activity.delegate?.onPasswordChanged(
                binding.createAccountPageEmailInput.text.toString(),
                password,
                binding.eulaCheckableView.isCheckBoxChecked())
    }

}
