/*
 * Maps typed email text to whether it is a non-empty, valid email, through one shared stateless
 * instance.
 */
package com.brilario.welcome.resetpassword;

import com.brilario.welcome.ValidatorHelper;

import io.reactivex.functions.Function;

final class EmailValidFunction implements Function<CharSequence, Boolean> {
    static final Function<CharSequence, Boolean> INSTANCE = new EmailValidFunction();

    private EmailValidFunction() {
    }

    @Override
    public Boolean apply(CharSequence text) throws Exception {
        // Empty text returns false without calling the validator.
        return text.length() > 0 && ValidatorHelper.isEmailValid(String.valueOf(text));
    }
}
