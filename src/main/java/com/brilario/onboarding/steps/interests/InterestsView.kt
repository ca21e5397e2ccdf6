/*
 * Defines the contract between the interests screen and its presenter. InterestsEvents carries
 * user actions from the screen to the presenter, and the outer methods carry display commands
 * back.
 */
package com.brilario.onboarding.steps.interests

import com.brilario.core.api.ApiErrorCode
import com.brilario.onboarding.steps.interests.model.UserInterestViewModel
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel

interface InterestsView {
    interface InterestsEvents {
        fun onInterestsConfirmed(
            interests: ArrayList<UserInterestViewModel>,
            profession: OnBoardingProfessionViewModel
        )

        fun onProfessionSelected(profession: OnBoardingProfessionViewModel)

        fun loadInterests()

        fun onContinue(profession: OnBoardingProfessionViewModel)

        /**
         * The presenter enables confirm while this count is above zero and disables it at zero.
         */
        fun onInterestToggled(item: UserInterestViewModel, checkedItemCount: Int)
    }

    fun showContent()

    fun setInterests(items: ArrayList<UserInterestViewModel>)

    fun disableConfirm()

    fun enableConfirm()

    /**
     * withRetry chooses whether the error offers a retry that reloads the interests.
     */
    fun showError(responseCode: ApiErrorCode, withRetry: Boolean)

    fun showLoading()

}
