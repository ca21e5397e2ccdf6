/*
 * Callback that first tracks an invitation button-tap analytics event. It then asks the stored
 * HomeFragment to show the stored invitation.
 */
package com.brilario.home.ui

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.InvitationAnalyticsEvents
import com.brilario.domain.video.model.InvitationModel

class AcceptInvitationAction(val fragment: HomeFragment, val invitation: InvitationModel) : () -> Unit {
    override fun invoke() {
        Analytics.track(InvitationAnalyticsEvents.ButtonTapEvent())
        fragment.showInvitation(invitation)
    }
}
