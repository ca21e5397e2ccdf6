/*
 * Turns a view click into one of three actions, picked by the integer type given at construction:
 * DEFAULT_INDEX (0) dispatches a back press, 1 asks the activity's presenter for the profession
 * status edit, and any other value asks for the subspecialties edit, with each edit also tracking
 * its tap event.
 */
package com.brilario.profile.details

import android.view.View
import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.extensions.dispatchBackPress
import com.brilario.profile.model.ProfileEditField

class DetailsActionClickListener(
    private val activity: DetailsActivity,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            DetailsActivity.DEFAULT_INDEX -> {
                activity.dispatchBackPress()
            }
            1 -> {
                activity.presenter.onEditRequested(ProfileEditField.EDIT_PROFESSION_STATUS)
                Analytics.track(
                    TapAnalyticsEvent.EditProfessionStatusEvent(),
                )
            }
            else -> {
                activity.presenter.onEditRequested(ProfileEditField.EDIT_SUBSPECIALTIES)
                Analytics.track(
                    TapAnalyticsEvent.EditProfessionSubspecialtiesEvent(),
                )
            }
        }
    }
}
