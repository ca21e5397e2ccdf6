// Stand-in for the Intercom SDK's error value (io.intercom.android.sdk.IntercomError), whose SDK
// (io.intercom.android:intercom-sdk, served on Maven Central) works only with Intercom's servers, which can't be
// had here.
package io.intercom.android.sdk;

public class IntercomError {

    private final int errorCode;
    private final String errorMessage;

    public IntercomError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "IntercomError{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
