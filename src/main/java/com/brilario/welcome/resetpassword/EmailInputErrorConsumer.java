/*
 * Shows or clears the email error as the typed text changes.
 */
package com.brilario.welcome.resetpassword;

import com.brilario.welcome.ValidatorHelper;

import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.StringUtils;

final class EmailInputErrorConsumer implements Consumer<CharSequence> {

    private final ResetPasswordBinder binder;
    private final IResetPasswordContract.View view;

    EmailInputErrorConsumer(ResetPasswordBinder binder, IResetPasswordContract.View view) {
        this.binder = binder;
        this.view = view;
    }

    @Override
    public void accept(CharSequence text) throws Exception {
        // Blank text counts as no error, so an empty or whitespace-only field is never flagged;
        // only non-blank text that fails ValidatorHelper shows the error.
        if (StringUtils.isBlank(text) || ValidatorHelper.isEmailValid(String.valueOf(text)))
            view.clearEmailInputError();
        else
            view.displayEmailInvalidError();
    }
}
