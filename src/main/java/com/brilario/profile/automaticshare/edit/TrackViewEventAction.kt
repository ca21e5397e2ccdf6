/*
 * Stateless singleton that tracks an EditRemoveUserCancelButton tap event when invoked.
 */
package com.brilario.profile.automaticshare.edit

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.TapAnalyticsEvent

object TrackViewEventAction : () -> Unit {
  override fun invoke() {
    Analytics.track(TapAnalyticsEvent.EditRemoveUserCancelButton())
  }
}
