// Stand-in for Appboy's (Braze's) activity lifecycle listener (com.appboy.AppboyLifecycleCallbackListener). Maven
// Central serves no artifact with the com.appboy classes (its successor, Braze's com.braze:android-sdk-base, is
// served from 25.0.0 on, without them), and the SDK works only with Braze's servers, which can't be had here. Like
// the SDK's, it opens a session when an activity starts and closes it when the activity stops.
package com.appboy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppboyLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityStarted(Activity activity) {
        Appboy.getInstance(activity).openSession(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Appboy.getInstance(activity).closeSession(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
