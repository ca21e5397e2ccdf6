/*
 * Configures Appboy when built and hands user identity to it, while events passed to log are
 * ignored.
 */
package com.brilario.analytics.trackers;

import android.app.Application;

import com.appboy.Appboy;
import com.appboy.AppboyLifecycleCallbackListener;
import com.appboy.configuration.AppboyConfig;
import com.brilario.analytics.events.IAnalyticsEvent;
import com.brilario.analytics.user.AnalyticsUser;

import timber.log.Timber;

public final class AppBoyTracker implements IAnalyticsTracker {

  private Application application;

  public AppBoyTracker(Application application) {
    this.application = application;
    Timber.i("Appboy init");
    // GCM push registration is turned off, while push deep links are handled automatically without
    // a back stack activity.
    AppboyConfig appboyConfig = new AppboyConfig.Builder()
        .setGcmMessagingRegistrationEnabled(false)
        .setHandlePushDeepLinksAutomatically(true)
        .setPushDeepLinkBackStackActivityEnabled(false)
        .build();
    Appboy.configure(application, appboyConfig);
    // Registering this listener lets Appboy follow activity lifecycle callbacks across the whole
    // application.
    application.registerActivityLifecycleCallbacks(new AppboyLifecycleCallbackListener());
  }

  /**
   * Delegate user identity to Appboy.
   */
  @Override
  public void setUser(AnalyticsUser user) {
    Appboy.getInstance(application).changeUser(user.id);
    // Asks for an immediate flush of queued data right after the user switch.
    Appboy.getInstance(application).requestImmediateDataFlush();
  }

  @Override
  public void log(IAnalyticsEvent analyticsEvent) {
  }
}
