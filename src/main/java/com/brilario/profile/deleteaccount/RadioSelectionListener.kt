package com.brilario.profile.deleteaccount

import android.widget.RadioGroup
import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.AnalyticsActions

/**
 * Sends an analytics event on each radio change, reading the reason from the activity, which gives
 * the newly checked button's label.
 */
class RadioSelectionListener(private val activity: DeleteAccountActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        Analytics.track(AnalyticsActions.DeleteAccountReasonSelected(activity.getSelectedReason()))
    }
}
