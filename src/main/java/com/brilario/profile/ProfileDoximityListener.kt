/*
 * Handles the Doximity actions on the profile: opening the Doximity site in a browser and starting
 * the Doximity verification screen. Each one opens only when the presenter reports a connection.
 */
package com.brilario.profile

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.extensions.openUrl
import com.brilario.doximity.DoximityActivity

class ProfileDoximityListener(
    private val profileActivity: ProfileActivity
) : ProfileActionListener {

    override fun onMoreInfoClick() {
        val presenter = profileActivity.presenter
        if (presenter.connectivity.isOnline()) {
            presenter.navigator.activity.openUrl("https://www.doximity.com/")
        } else {
            presenter.view?.hideLoading()
        }
    }

    override fun onVerifyClick() {
        // The tap is tracked before the connectivity check, so it is recorded even when offline.
        Analytics.track(TapAnalyticsEvent.DoximityVerifyTarget())
        val presenter = profileActivity.presenter
        if (presenter.connectivity.isOnline()) {
            val activity: ComponentActivity = presenter.navigator.activity
            // Started for a result, so the outcome comes back to this activity tagged with request
            // code 1010.
            activity.startActivityForResult(Intent(activity, DoximityActivity::class.java), 1010)
        } else {
            presenter.view?.hideLoading()
        }
    }

}
