// Stand-in for the AWS identity manager (com.amazonaws.mobile.auth.core.IdentityManager). The SDK
// (com.amazonaws:aws-android-sdk-auth-core) signs users in with Cognito on AWS's servers, which can't be
// had here: this one keeps the default manager and hands on a credentials provider that signs nobody in.
package com.amazonaws.mobile.auth.core;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

public class IdentityManager {

    private static IdentityManager defaultIdentityManager;

    private final AWSCredentialsProvider credentialsProvider = new AWSCredentialsProvider() {
    };

    public IdentityManager(Context context, AWSConfiguration configuration) {
    }

    public static synchronized IdentityManager getDefaultIdentityManager() {
        return defaultIdentityManager;
    }

    public static synchronized void setDefaultIdentityManager(IdentityManager identityManager) {
        defaultIdentityManager = identityManager;
    }

    public AWSCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }
}
