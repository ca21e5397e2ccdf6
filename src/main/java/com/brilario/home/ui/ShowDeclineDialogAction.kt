/*
 * Callback that tracks a decline-button analytics event, then shows a warning dialog. The dialog
 * title and message depend on whether the invitation is a curriculum or an account invitation.
 * Every text comes from the fragment's string resources, and the dialog receives two invitation
 * callbacks.
 */
package com.brilario.home.ui

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.InvitationAnalyticsEvents
import com.brilario.core.dialog.WarningDialogFragment
import com.brilario.core.extensions.showDialog
import com.brilario.domain.video.model.InvitationModel
import com.brilario.domain.video.model.InvitationType
import com.brilario.R

class ShowDeclineDialogAction(val fragment: HomeFragment, val invitation: InvitationModel) : () -> Unit {
    override fun invoke() {
        val fragment = this.fragment
        Analytics.track(InvitationAnalyticsEvents.DeclineInviteButton())
        // Holds the dialog title string chosen by type. As a when expression it must cover every
        // InvitationType, so a new type needs a branch here and below.
        val invitationType = when (invitation.invitationType) {
            InvitationType.Curriculum -> fragment.getString(R.string.curriculum_invitation_decline_confirmation_title)
            InvitationType.Account -> fragment.getString(R.string.account_invitation_decline_subtitle)
        }
        // The invitation's account name fills the format argument in either message string.
        val message = when (invitation.invitationType) {
            InvitationType.Curriculum -> fragment.getString(R.string.curriculum_invitation_decline_confirmation_message, invitation.accountName)
            InvitationType.Account -> fragment.getString(R.string.account_invitation_decline_message, invitation.accountName)
        }
        // Arguments go in this order: title, message, cancel label, decline-button label, then
        // AcceptInvitationAction and NotifyInvitationAction, both built for the same fragment and
        // invitation.
        this.fragment.showDialog(WarningDialogFragment.newInstance(invitationType, message, fragment.getString(R.string.common_cancel), fragment.getString(R.string.account_invitation_decline_button), AcceptInvitationAction(fragment, invitation), NotifyInvitationAction(fragment, invitation)))
    }
}
