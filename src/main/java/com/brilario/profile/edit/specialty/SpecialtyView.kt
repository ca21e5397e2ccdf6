/*
 * Callbacks a specialty screen implements so a presenter can render the list, toggle loading and
 * the confirm button, and report API errors with optional retry.
 */
package com.brilario.profile.edit.specialty

import com.brilario.core.api.ApiErrorCode
import com.brilario.profile.edit.specialty.model.EditSpecialtyViewModel

interface SpecialtyView {
    fun showSpecialties(mutableListOf: ArrayList<EditSpecialtyViewModel>)
    fun hideLoading()
    fun enableConfirmButton()
    fun disableConfirmButton()
    fun showError(responseErrorCode: ApiErrorCode, shouldRetry: Boolean)
    fun showLoading()
}
