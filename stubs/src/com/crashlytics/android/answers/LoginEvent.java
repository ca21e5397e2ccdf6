// Stand-in for Fabric Answers' LoginEvent (com.crashlytics.android.answers.LoginEvent), which no registry serves
// here (Fabric's SDKs came from Fabric's own repository, and they report to Fabric's servers, which can't be had
// here). It holds the login method and outcome for Answers.logLogin.
package com.crashlytics.android.answers;

public class LoginEvent {

    private String method;
    private boolean success;

    public LoginEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    public LoginEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "login method=" + method + " success=" + success;
    }
}
