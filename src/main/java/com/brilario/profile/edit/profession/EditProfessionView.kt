/*
 * UI operations that the profession loading flow drives: confirm button state, the list, error
 * display, and switching between loading and content.
 */
package com.brilario.profile.edit.profession

import com.brilario.core.api.ApiErrorCode
import com.brilario.profile.edit.profession.model.ProfessionViewModel

interface EditProfessionView {
    fun enableConfirmButton()
    fun disableConfirmButton()
    fun showProfessions(professions: ArrayList<ProfessionViewModel>)
    fun showError(errorCode: ApiErrorCode)

    fun showContent()
    fun showLoading()
}
