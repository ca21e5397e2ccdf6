/*
 * Logs a tap event, then asks the activity's delegate to remove accountUuid from the settings
 * identified by model.uuid.
 */
package com.brilario.profile.automaticshare.edit

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.TapAnalyticsEvent

class SaveSettingsAction(
  val activity: EditAutomaticShareSettingsActivity
) : () -> Unit {
  override fun invoke() {
    Analytics.track(TapAnalyticsEvent.CommentEvent())
    activity.delegate?.removeAccount(activity.accountUuid, activity.model.uuid)
  }
}
