/*
 * Click handler whose constructor option picks the action: 0 opens the notifications screen, 1
 * asks to confirm logout, 2 shows the profile picture actions, and any other value opens name
 * editing. Logout goes through a dialog whose buttons report the choice back to ProfileActivity.
 */
package com.brilario.profile

import android.content.Intent
import android.view.View
import androidx.activity.Analytics
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.dialog.AlertDialog
import com.brilario.core.extensions.showDialog
import com.brilario.core.firebase.EventLogger
import com.brilario.profile.notifications.NotificationsActivity
import io.intercom.android.sdk.Intercom
import timber.log.Timber

class ProfileNotificationsClickListener(
    private val profileActivity: ProfileActivity,
    private val option: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (option) {
            0 -> {
                Analytics.track(TapAnalyticsEvent.ProfileNotificationsTarget(profileActivity.getString(R.string.profile_page_notifications)))
                val activity = profileActivity.presenter.navigator.activity
                // Opens directly with no connectivity check, unlike the name-edit path.
                activity.startActivity(Intent(activity, NotificationsActivity::class.java), null)
            }
            1 -> {
                Analytics.track(TapAnalyticsEvent.ProfileLogoutButtonTarget(profileActivity.getString(R.string.profile_logout)))
                // Cancel only reports false to the activity. Confirm reports true, clears the
                // analytics user identifier, tracks the login provider's logout event if there is
                // one, clears the session, then goes to the welcome screen, which finishes this
                // activity, and then logs out of Intercom. The provider is read before
                // clearSession runs.
                profileActivity.showDialog(
                    AlertDialog.create(
                        title = profileActivity.getString(R.string.profile_page_logout_alert_message),
                        negativeButton = profileActivity.getString(R.string.common_cancel),
                        positiveButton = profileActivity.getString(R.string.profile_logout),
                        onNegativeClick = {
                            profileActivity.showLogoutConfirmation(false)
                        },
                        onPositiveClick = {
                            profileActivity.showLogoutConfirmation(true)
                            val presenter = profileActivity.presenter
                            EventLogger.clearUserIdentifier()
                            presenter.authRepository.getLoginProvider()?.let { Analytics.track(it.logoutEvent()) }
                            presenter.clearSession()
                            presenter.navigator.navigateToWelcome()
                            Intercom.client().logout()
                            Timber.d("User logged out with Intercom")
                        }
                    )
                )
            }
            2 -> {
                profileActivity.showPictureActions()
            }
            else -> {
                val presenter = profileActivity.presenter
                if (presenter.connectivity.isOnline()) {
                    // Editing needs the cached user; with none cached, the tap does nothing beyond
                    // its tracking.
                    val user = presenter.userRepository.getCachedUser()
                    if (user != null) {
                        presenter.navigator.navigateToEditName(user.firstName, user.lastName)
                    }
                } else {
                    presenter.view?.hideLoading()
                }
                // This event is tracked in every case, online or not, after the navigation
                // attempt.
                Analytics.track(TapAnalyticsEvent.ProfileEditName())
            }
        }
    }

}
