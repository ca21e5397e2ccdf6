/*
 * Contract each analytics backend implements: accept the current user and log single events.
 */
package com.brilario.analytics.trackers;

import com.brilario.analytics.events.IAnalyticsEvent;
import com.brilario.analytics.user.AnalyticsUser;

public interface IAnalyticsTracker {
  void setUser(AnalyticsUser user);
  void log(IAnalyticsEvent analyticsEvent);
}
