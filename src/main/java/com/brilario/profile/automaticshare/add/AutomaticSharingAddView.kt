/*
 * Declares the display calls for loading, empty state, the user list and errors, plus a nested
 * listener through which the screen reports account selection, removal, saving, adding and
 * clearing.
 */
package com.brilario.profile.automaticshare.add

import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.sharing.Role
import com.brilario.domain.user.UserAccountModel
import com.brilario.domain.video.model.AccountMember
import java.util.Date

interface AutomaticSharingAddView {
  fun showLoading()
  fun hideLoading()
  fun showErrorDialog(error: ApiErrorCode)
  fun showEmptyState()
  fun hideEmptyState()
  fun showUsers(accounts: List<AccountMember>)
  fun showErrorMessage(error: ApiErrorCode)
  fun dismissDialog()

  interface AutomaticSharingAddListener {
    fun selectAccount(account: AccountMember?)
    fun removeAccount(account: AccountMember?)
    // The result is a raw ArrayList of unknown element type, so callers must cast each element
    // themselves.
    fun getSelectedAccounts(): java.util.ArrayList<*>
    fun saveShareSettings(user: UserAccountModel?, startDate: Date?, endDate: Date?, role: Role?)
    fun addUser(accountModel: UserAccountModel?)
    fun clearSelection()
  }
}
