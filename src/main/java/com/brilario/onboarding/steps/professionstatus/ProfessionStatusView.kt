/*
 * Contract between the profession status screen and its presenter: the view renders list, loading,
 * error and confirm-button state, and Delegate carries user actions back.
 */
package com.brilario.onboarding.steps.professionstatus

import com.brilario.core.api.ApiErrorCode
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import com.brilario.onboarding.steps.professionstatus.model.ProfessionStatusItem

interface ProfessionStatusView {

    fun showProfessions(dataSource: ArrayList<ProfessionStatusItem>)

    fun showLoading()

    fun showProfessionList()

    fun enableConfirmButton()

    fun disableConfirmButton()

    fun showError(responseErrorCode: ApiErrorCode, showRetry: Boolean)

    /**
     * Implemented by the presenter and handed to the view, which calls it for loading, selection,
     * confirmation and back.
     */
    interface Delegate {

        fun onProfessionSelected(profession: OnBoardingProfessionViewModel)

        fun onRetry()

        fun onProfessionStatusConfirmed(professionStatusItem: ProfessionStatusItem, profession: OnBoardingProfessionViewModel)

        fun onBackPressed()
    }
}
