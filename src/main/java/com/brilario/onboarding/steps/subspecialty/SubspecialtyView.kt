/*
 * Defines what the sub-specialty screen can display: loading, the list, an error with a flag for
 * whether retry is offered, an empty state or content. A nested listener reports profession
 * choices, selection-count changes and the move to the next step.
 */
package com.brilario.onboarding.steps.subspecialty

import com.brilario.core.api.ApiErrorCode
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import com.brilario.onboarding.steps.subspecialty.model.SubspecialtyViewModel

interface SubspecialtyView {

    fun showLoading()

    fun showSubspecialties(subspecialties: ArrayList<SubspecialtyViewModel>)

    fun hideLoading()

    fun showError(error: ApiErrorCode, retryable: Boolean)

    fun showEmptyState()

    fun showContent()

    interface SubspecialtyListener {

        fun onProfessionConfirmed(item: OnBoardingProfessionViewModel)

        fun onProfessionSelected(item: OnBoardingProfessionViewModel)

        fun onSelectionCountChanged(selectionCount: Int)

        // Receives the chosen specialty's uuid and the uuids of the sub-specialties chosen before
        // (null when none were).
        fun onNext(professionUuid: String, subspecialtiesUuids: List<String>?)
    }
}
