/*
 * A single click listener that dispatches on actionId and casts holder, payload and item to the
 * types that action expects, so a wrong combination throws ClassCastException only when the view
 * is clicked. Ids 0 and 1 handle the retry link of error and no-connection banners, 2 a profile
 * help tap, and 3 a view-only choice in a share-permission popup; other ids do nothing.
 */
package com.brilario.bff.ui.viewholder

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import androidx.compose.animation.core.ErrorReporter
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.firebase.EventLogger
import com.brilario.domain.bff.model.BffError
import com.brilario.domain.bff.model.BffNoConnection
import com.brilario.domain.bff.model.BffWidget
import com.brilario.profile.ProfileActivity
import com.brilario.profile.model.ProfileViewModel
import com.brilario.video.databinding.PermissionPopupBinding
import com.brilario.video.sharing.PermissionPopup
import com.brilario.video.sharing.SharePermission
import timber.log.Timber

/**
 * Click listener that runs the action chosen by [actionId] on the captured arguments.
 */
class ClickActionListener(
    val actionId: Int,
    val holder: Any,
    val payload: Any,
    val item: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            // Retry on an error banner: tracks the tap, navigates only when url is set, then
            // finishes the hosting Activity even if nothing was navigated to.
            0 -> {
                val holder = holder as ErrorBannerViewHolder
                val bffData = payload as BffWidget
                val data = item as BffError
                holder.trackAnalytics(bffData)
                bffData.url?.let { holder.navigationListener.navigate(it, data.navigationType) }
                (v.context as? Activity)?.finish()
            }
            // Same flow as id 0 for a no-connection banner, with the navigation type taken from
            // BffNoConnection.
            1 -> {
                val holder = holder as NoConnectionViewHolder
                val bffData = payload as BffWidget
                val data = item as BffNoConnection
                holder.trackAnalytics(bffData)
                bffData.url?.let { holder.navigationListener.navigate(it, data.navigationType) }
                (v.context as? Activity)?.finish()
            }
            // holder and item are both cast to ProfileViewModel; holder supplies the hash check
            // and item is the profile passed to the view.
            2 -> {
                val user = holder as ProfileViewModel
                val activity = payload as ProfileActivity
                val profile = item as ProfileViewModel
                androidx.activity.Analytics.track(TapAnalyticsEvent.ProfileHelpButtonTarget())
                // With a non-empty hash, an online device shows the saved and updated profile and
                // an offline one only hides loading; an empty hash goes straight to openHelp.
                if (user.intercomUserHash.isNotEmpty()) {
                    try {
                        val presenter = activity.presenter
                        if (presenter.connectivity.isOnline()) {
                            presenter.view?.showSavedProfile(profile)
                            presenter.view?.showUpdatedProfile(profile)
                        } else {
                            presenter.view?.hideLoading()
                        }
                    } catch (e: Exception) {
                        val crashlytics = EventLogger.crashlytics
                        crashlytics?.recordException(e)
                        ErrorReporter.report(e.message, ", Data: Unable to connect with Intercom API. Check API key and app id.", false)
                        crashlytics?.log("Unable to connect with Intercom API. Check API key and app id.")
                        EventLogger.logBreadcrumb("Unable to connect with Intercom API. Check API key and app id.")
                        Timber.e(e, "Unable to connect with Intercom API. Check API key and app id.")
                        activity.presenter.openHelp()
                    }
                } else {
                    activity.presenter.openHelp()
                }
            }
            3 -> {
                val currentSelection = holder as SharePermission
                val popup = payload as PermissionPopup
                val binding = item as PermissionPopupBinding
                // Only a change away from another permission notifies the listener, updates the
                // checks and bolds the view-only label; the popup is dismissed either way.
                if (currentSelection != SharePermission.VIEW_ONLY) {
                    popup.onPermissionSelected?.invoke(SharePermission.VIEW_ONLY)
                    popup.updateChecks(SharePermission.VIEW_ONLY)
                    binding.permissionEdit.typeface = Typeface.DEFAULT
                    binding.permissionViewOnly.typeface = Typeface.DEFAULT_BOLD
                }
                popup.dismiss()
            }
            // Other action ids were the Intercom SDK's own video-block click handler, which that SDK
            // carries itself (and which is a stand-in here), so nothing in the app hands them in.
            else -> Unit
        }
    }
}
