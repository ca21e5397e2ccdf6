/*
 * Declares the contract a presenter drives: a screen that can show and hide loading, a member
 * list, an empty state or an error. The nested Listener carries the user's actions: choosing an
 * account, editing a member's settings and adding a user.
 */
package com.brilario.profile.automaticshare.list.section

import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.sharing.UserSharingSettingsModel
import com.brilario.domain.user.UserAccountModel

interface AutomaticShareListView {
    fun showLoading()

    fun hideLoading()

    fun showMembers(members: List<UserSharingSettingsModel>)

    fun showEmptyState()

    fun showError(error: ApiErrorCode)

    interface Listener {
        fun onAccountSelected(account: UserAccountModel?)
        fun editSettings(model: UserSharingSettingsModel, accountUuid: String?)
        fun addUser(account: UserAccountModel?)
    }
}
