// Stand-in for the Adjust attribution SDK's config (com.adjust.sdk.AdjustConfig), whose SDK
// (com.adjust.sdk:adjust-android, served on Maven Central) works only with Adjust's servers, which can't be had
// here.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public final String appToken;
    public final String environment;
    public boolean eventBufferingEnabled;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setEventBufferingEnabled(Boolean eventBufferingEnabled) {
        this.eventBufferingEnabled = eventBufferingEnabled;
    }
}
