/*
 * Click handler whose constructor option picks the action: 0 opens feedback, 1 opens the EULA
 * page, and any other value shows the profile picture actions. Options 0 and 1 first record a tap
 * event labelled with a localized string.
 */
package com.brilario.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.Analytics
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.navigation.Destination
import com.brilario.core.navigation.Navigator
import com.brilario.profile.privacy.PrivacyActivity

class ProfileFeedbackClickListener(
    private val profileActivity: ProfileActivity,
    private val option: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (option) {
            0 -> {
                Analytics.track(TapAnalyticsEvent.ProfileSendFeedbackTarget(profileActivity.getString(R.string.send_feedback)))
                Navigator.navigate(profileActivity.presenter.navigator.activity, Destination.FEEDBACK)
            }
            1 -> {
                Analytics.track(TapAnalyticsEvent.ProfileEulaTarget(profileActivity.getString(R.string.profile_page_settings_eula_title)))
                val presenter = profileActivity.presenter
                // The EULA page opens only when online; offline, the presenter's view, if
                // attached, just has its loading hidden.
                if (presenter.connectivity.isOnline()) {
                    val extras = Bundle()
                    // Passes delete_button as false to PrivacyActivity, which is reused here for
                    // the EULA.
                    extras.putBoolean("delete_button", false)
                    val activity = presenter.navigator.activity
                    val intent = Intent(activity, PrivacyActivity::class.java)
                    intent.putExtras(extras)
                    activity.startActivity(intent, null)
                } else {
                    presenter.view?.hideLoading()
                }
            }
            else -> {
                // Every option other than 0 and 1, including negative values, ends here.
                profileActivity.showPictureActions()
            }
        }
    }

}
