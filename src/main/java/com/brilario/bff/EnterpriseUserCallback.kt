/*
 * Callback run with a loaded user that, only for account invitations, either marks the view
 * restricted or signs the user out; other invitation types do nothing.
 */
package com.brilario.bff

import com.brilario.domain.user.UserModel
import com.brilario.domain.user.UserPlan
import com.brilario.domain.video.model.InvitationModel
import com.brilario.domain.video.model.InvitationType

class EnterpriseUserCallback(
    private val presenter: BffPresenter,
    private val source: InvitationModel,
    private val enabled: Boolean
) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        if (source.invitationType == InvitationType.Account) {
            // Restricted means the enterprise plan with at most two accounts; a null account list
            // counts as zero, so an enterprise user with no accounts is restricted.
            val isEnterpriseRestrictedUser =
                UserPlan.fromUser(user) == UserPlan.ENTERPRISE && user.accounts.orEmpty().size <= 2
            if (isEnterpriseRestrictedUser) {
                presenter.view?.setRestricted(enabled)
            } else {
                // Users who are not restricted are signed out only when enabled is true.
                if (enabled) {
                    presenter.signOut()
                }
            }
        }
    }
}
