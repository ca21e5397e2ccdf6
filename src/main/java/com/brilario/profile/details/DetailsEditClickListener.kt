package com.brilario.profile.details

import android.view.View
import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.profile.model.ProfileEditField

/**
 * DEFAULT_INDEX (0) requests the specialty edit and any other type requests the profession edit.
 * Each passes its matching event to Analytics.track.
 */
class DetailsEditClickListener(
    private val activity: DetailsActivity,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            DetailsActivity.DEFAULT_INDEX -> {
                activity.presenter.onEditRequested(ProfileEditField.EDIT_SPECIALTY)
                Analytics.track(
                    TapAnalyticsEvent.EditProfessionSpecialtyEvent(),
                )
            }
            else -> {
                activity.presenter.onEditRequested(ProfileEditField.EDIT_PROFESSION)
                Analytics.track(
                    TapAnalyticsEvent.EditProfessionEvent(),
                )
            }
        }
    }
}
