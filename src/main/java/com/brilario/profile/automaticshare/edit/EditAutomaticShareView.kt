/*
 * Defines the display calls the edit presenter makes (loading, errors, success messages, enabling
 * actions) and a nested listener through which the screen asks to share, refresh, save or remove.
 */
package com.brilario.profile.automaticshare.edit

import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.sharing.Role
import java.util.Date

interface EditAutomaticShareView {
  fun showLoading()
  fun hideLoading()
  fun showError(error: ApiErrorCode)
  fun showShareSuccess()
  fun showRemoveSuccess()
  fun enableActions()
  fun disableActions()
  fun onSaveSuccess()

  interface EditSettingsListener {
    fun shareWithUser(settingsUuid: String, date: Date?, role: Role)
    fun onRefresh()
    fun onSaveClicked()
    fun removeAccount(accountUuid: String, settingsUuid: String)
  }
}
