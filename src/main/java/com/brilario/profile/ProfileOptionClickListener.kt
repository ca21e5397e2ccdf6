/*
 * Click handler whose constructor option picks the action: 0 opens profile details, 1 opens
 * automatic share settings, and any other value offers to clear the cache. Each path first records
 * a tap event. The cache path also tracks which dialog button was chosen and hands the actual
 * clearing to the presenter.
 */
package com.brilario.profile

import android.content.Intent
import android.view.View
import androidx.activity.Analytics
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.dialog.AlertDialog
import com.brilario.core.extensions.showDialog
import com.brilario.profile.automaticshare.list.AutomaticShareSettingsActivity
import com.brilario.profile.details.DetailsActivity

class ProfileOptionClickListener(
    private val profileActivity: ProfileActivity,
    private val option: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (option) {
            0 -> {
                Analytics.track(TapAnalyticsEvent.ProfileDetailsButton(profileActivity.getString(R.string.profile_page_details_section_title)))
                val activity = profileActivity.presenter.navigator.activity
                // Both screens open without a connectivity check.
                activity.startActivity(Intent(activity, DetailsActivity::class.java), null)
            }
            1 -> {
                Analytics.track(TapAnalyticsEvent.ProfileAutomaticShareSettingsButton(profileActivity.getString(R.string.profile_automatic_share_settings)))
                val activity = profileActivity.presenter.navigator.activity
                activity.startActivity(Intent(activity, AutomaticShareSettingsActivity::class.java), null)
            }
            else -> {
                Analytics.track(TapAnalyticsEvent.ClearCacheButton(profileActivity.getString(R.string.help_title)))
                // The title appends the activity's cacheSize in megabytes; for example, a
                // cacheSize of 12 yields the clear-cache text followed by " (12 MB)".
                val title = profileActivity.getString(R.string.profile_page_clear_cache) + " (" + profileActivity.cacheSize + " MB)"
                // Cancel only tracks the cancel. Confirm adds the clearCache subscription to the
                // presenter's disposables, so onCacheCleared runs when it emits, and tracks the
                // confirm right away rather than after clearing finishes.
                profileActivity.showDialog(
                    AlertDialog.create(
                        title = title,
                        message = profileActivity.getString(R.string.profile_page_clear_cache_dialog),
                        negativeButton = profileActivity.getString(R.string.common_cancel),
                        positiveButton = profileActivity.getString(R.string.common_delete),
                        onNegativeClick = {
                            Analytics.track(TapAnalyticsEvent.ClearCacheCancelAlert())
                        },
                        onPositiveClick = {
                            val presenter = profileActivity.presenter
                            presenter.disposables.add(
                                presenter.clearCache().subscribe { presenter.onCacheCleared() }
                            )
                            Analytics.track(TapAnalyticsEvent.ClearCacheConfirmAlert())
                        }
                    )
                )
            }
        }
    }

}
