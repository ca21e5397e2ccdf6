// Stand-in for the AWS Mobile Client's result callback (com.amazonaws.mobile.client.Callback), whose SDK
// (com.amazonaws:aws-android-sdk-*, served on Maven Central) works only with a Cognito sign-in and AWS's servers,
// which can't be had here.
package com.amazonaws.mobile.client;

public interface Callback<R> {

    void onResult(R result);

    void onError(Exception e);
}
