/*
 * Declares the screen operations the specialty step's presenter drives (loading, errors, clearing
 * the selection, showing the list), plus a nested set of callbacks through which the screen hands
 * user actions to the presenter.
 */
package com.brilario.onboarding.steps.specialty

import com.brilario.core.api.ApiErrorCode
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import com.brilario.onboarding.steps.specialty.model.OnBoardingSpecialtyViewModel

interface SpecialtyContract {

    fun showLoading()

    fun hideLoading()

    fun clearError()

    fun showError(
        error: ApiErrorCode,
        showCrashlyticsError: Boolean
    )

    fun resetSelection()

    fun showSpecialties(specialties: ArrayList<OnBoardingSpecialtyViewModel>)

    interface SpecialtyDelegate {

        fun onSpecialtyConfirmed(profession: OnBoardingProfessionViewModel, hasSubSpecialties: Boolean)

        fun onResetRequested()

        fun onProfessionUuidSelected(professionUuid: String, selectedUuid: String?)

        fun onProfessionSelected(profession: OnBoardingProfessionViewModel)
    }
}
