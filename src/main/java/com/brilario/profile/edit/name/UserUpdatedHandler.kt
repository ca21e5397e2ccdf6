/*
 * Function object that routes a successful user update to the presenter's onUserUpdated.
 */
package com.brilario.profile.edit.name

import com.brilario.domain.model.user.UserModel

private class UserUpdatedHandler(val presenter: EditNamePresenter) : (UserModel) -> Unit {
    override fun invoke(userModel: UserModel) {
        presenter.onUserUpdated(userModel)
    }
}
