/*
 * Function object that passes any update error to the presenter's error handling.
 */
package com.brilario.profile.edit.name

private class UserUpdateErrorHandler(val presenter: EditNamePresenter) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        presenter.onUserUpdateError(t)
    }

}
