/*
 * Screen contract driven by the presenter and its callbacks: list display, loading, empty state,
 * and API errors flagged fatal or not.
 */
package com.brilario.profile.edit.subspecialty

import com.brilario.core.api.ApiErrorCode
import com.brilario.profile.edit.subspecialty.model.SubSpecialtyViewModel

interface SubSpecialtyView {
    fun showSubSpecialties(subSpecialties: ArrayList<SubSpecialtyViewModel>)

    fun clearErrors()

    fun showLoading()

    fun hideLoading()

    fun showEmptyState()

    fun showError(error: ApiErrorCode, isFatal: Boolean)
}
