/*
 * Forwards each new email text, with the current password text and EULA checkbox state, to the
 * activity's delegate. Nothing happens while the delegate is null.
 */
package com.brilario.welcome.createaccount

import com.brilario.databinding.CreateAccountBinding

class EmailChangeHandler(private val activity: CreateAccountActivity, private val binding: CreateAccountBinding) :
        (String) -> Unit {

    override fun invoke(email: String) {
        activity.delegate?.onEmailChanged(email,
                binding.createAccountPagePasswordInput.text.toString(),
                binding.eulaCheckableView.isCheckBoxChecked())
    }

}
