// Stand-in for the AWS Mobile Client (com.amazonaws.mobile.client.AWSMobileClient), whose SDK (com.amazonaws:aws-android-sdk-*, served on Maven Central) works only with a Cognito sign-in and AWS's servers, which can't be had here. It keeps the configuration it is initialized with and reports the user as signed out:
// the stand-in signs nobody in and fetches no credentials.
package com.amazonaws.mobile.client;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;

import java.util.Collections;

public final class AWSMobileClient implements com.amazonaws.auth.AWSCredentialsProvider {

    private static final AWSMobileClient INSTANCE = new AWSMobileClient();

    private AWSConfiguration configuration;

    private AWSMobileClient() {
    }

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, AWSConfiguration configuration, Callback<UserStateDetails> callback) {
        synchronized (this) {
            this.configuration = configuration;
        }
        callback.onResult(new UserStateDetails(UserState.SIGNED_OUT, Collections.<String, String>emptyMap()));
    }

    public synchronized AWSConfiguration getConfiguration() {
        return configuration;
    }
}
