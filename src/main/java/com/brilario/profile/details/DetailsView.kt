/*
 * Contract that DetailsPresenter uses to drive the profile screen; DetailsActivity implements it.
 */
package com.brilario.profile.details

import com.brilario.profile.model.ProfileViewModel

interface DetailsView {
    fun showLoadingIndicator()

    fun showLoading()

    fun hideLoading()

    fun showProfile(profileViewModel: ProfileViewModel)

    fun showNoInternetMessage()
}
