// Stand-in for the Intercom SDK's user registration (io.intercom.android.sdk.identity.Registration), whose SDK
// (io.intercom.android:intercom-sdk, served on Maven Central) works only with Intercom's servers, which can't be
// had here.
package io.intercom.android.sdk.identity;

public class Registration {

    private String userId;

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /** A registration identifies a user only when it carries a non-empty user id. */
    public boolean isValid() {
        return userId != null && !userId.isEmpty();
    }
}
