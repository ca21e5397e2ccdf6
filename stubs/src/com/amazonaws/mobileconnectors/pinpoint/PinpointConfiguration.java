// Stand-in for the Pinpoint SDK's configuration (com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration),
// whose SDK (com.amazonaws:aws-android-sdk-*, served on Maven Central) works only with a Cognito sign-in and AWS's servers, which can't be had here. It keeps the context and the Pinpoint app id from the AWS configuration.
package com.amazonaws.mobileconnectors.pinpoint;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

import org.json.JSONObject;

public class PinpointConfiguration {

    private final Context context;
    private final String appId;

    public PinpointConfiguration(Context context, AWSCredentialsProvider credentialsProvider, AWSConfiguration configuration) {
        this.context = context;
        JSONObject analytics = configuration == null ? null : configuration.optJsonObject("PinpointAnalytics");
        this.appId = analytics == null ? null : analytics.optString("AppId", null);
    }

    public Context getAppContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}
