/*
 * Callbacks that drive the profession status screen: the option list, the loading state, the
 * confirm button and errors shown with a flag.
 */
package com.brilario.profile.edit.professionstatus

import com.brilario.core.api.ApiErrorCode
import com.brilario.profile.edit.professionstatus.model.EditProfessionStatusViewModel

interface ProfessionStatusView {

    fun showItems(items: ArrayList<EditProfessionStatusViewModel>)

    fun showLoading()

    fun hideLoading()

    fun enableConfirm()

    fun disableConfirm()

    fun showError(error: ApiErrorCode,
                  shouldShowSnackBar: Boolean)
}
