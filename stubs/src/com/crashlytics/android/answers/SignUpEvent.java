// Stand-in for Fabric Answers' SignUpEvent (com.crashlytics.android.answers.SignUpEvent), which no registry serves
// here (Fabric's SDKs came from Fabric's own repository, and they report to Fabric's servers, which can't be had
// here). It holds the sign-up method and outcome for Answers.logSignUp.
package com.crashlytics.android.answers;

public class SignUpEvent {

    private String method;
    private boolean success;

    public SignUpEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    public SignUpEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "sign up method=" + method + " success=" + success;
    }
}
