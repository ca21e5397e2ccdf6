// Stand-in for the Intercom SDK's result callback (io.intercom.android.sdk.IntercomStatusCallback),
// which no registry serves here.
package io.intercom.android.sdk;

public interface IntercomStatusCallback {

    void onSuccess();

    void onFailure(IntercomError intercomError);
}
