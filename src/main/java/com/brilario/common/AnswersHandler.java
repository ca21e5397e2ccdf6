/*
 * Reports a login attempt to Crashlytics Answers as a LoginEvent carrying the sign-in method and
 * whether it succeeded.
 */
package com.brilario.common;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;

/**
 * Answers Implementation.
 */
public final class AnswersHandler implements IAnswersHandler {

    @Override
    public final void logLogin(String method, boolean success) {
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.putMethod(method);
        loginEvent.putSuccess(success);

        Answers.getInstance().logLogin(loginEvent);
    }
}
