/*
 * Handles a Doximity button tap: logs an analytics event, closes the help banner, makes a new
 * session UUID and opens the Doximity activity for a result with that UUID in its extras.
 */
package com.brilario.welcome.welcome

import android.content.Intent
import android.os.Bundle
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.doximity.DoximityActivity

class DoximityClickHandler(private val viewModel: WelcomeViewModel) : Function0<Unit> {
  override fun invoke() {
    androidx.activity.Analytics.track(AnalyticsEvents.WelcomeDoximityAccountInstance())
    viewModel.uiState.value = viewModel.uiState.value.copy(doximityHelpBannerVisible = false)
    // Each tap replaces any earlier sessionUuid, so the view model keeps only the latest one.
    val sessionUuid = viewModel.uuidGenerator.generateRandomUuid().toString()
    viewModel.sessionUuid = sessionUuid
    if (sessionUuid != null) {
      val navigator = viewModel.navigator
      val bundle = Bundle()
      bundle.putString("session_uuid", sessionUuid)
      val activity = navigator.activity
      val intent = Intent(activity, DoximityActivity::class.java)
      intent.putExtras(bundle)
      activity.startActivityForResult(intent, 1010)
    }
  }
}
