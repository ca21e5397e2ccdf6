/*
 * Error callback that switches the presenter's attached view, if any, to its error state.
 */
package com.brilario.profile

class ProfileErrorHandler(val presenter: ProfilePresenter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        presenter.view?.showErrorState()
    }
}
