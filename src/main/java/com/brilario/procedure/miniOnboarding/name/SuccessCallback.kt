/*
 * When the name saves, enables the save button and moves the view to the next onboarding page.
 */
package com.brilario.procedure.miniOnboarding.name

import com.brilario.domain.user.UserModel

class SuccessCallback(private val presenter: NamePresenter) : (UserModel) -> Unit {

    override fun invoke(result: UserModel) {
        presenter.view?.setSaveButtonEnabled(true)
        presenter.view?.goToNextPage()
    }
}
