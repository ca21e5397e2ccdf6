/*
 * Sets out both directions of the profession step: the presenter drives the screen through
 * ProfessionView, and the screen reports user actions through the nested Delegate.
 */
package com.brilario.onboarding.steps.profession

import com.brilario.core.api.ApiErrorCode
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel

/**
 * This specifies the contract between the view and the presenter.
 */
interface ProfessionView {
    fun showContent()
    fun enableConfirm()
    fun disableConfirm()

    fun showError(responseCode: ApiErrorCode)
    fun showProfessions(selectedProfession: String)
    fun showLoading()
    fun setProfessions(
        professions: ArrayList<OnBoardingProfessionViewModel>
    )

    interface Delegate {
        fun onReady()
        fun onItemSelected()
        fun onProfessionChanged(profession: OnBoardingProfessionViewModel)
        fun onBackPressed()
        // Also the retry entry point after an error.
        fun loadProfessions()
    }
}
