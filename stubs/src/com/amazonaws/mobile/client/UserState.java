// Stand-in for the AWS Mobile Client's sign-in states (com.amazonaws.mobile.client.UserState), whose SDK
// (com.amazonaws:aws-android-sdk-*, served on Maven Central) works only with a Cognito sign-in and AWS's servers,
// which can't be had here.
package com.amazonaws.mobile.client;

public enum UserState {
    SIGNED_IN,
    GUEST,
    SIGNED_OUT
}
