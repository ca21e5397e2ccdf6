/*
 * Ignores the Throwable's details; a non-null presenter view just shows its error state.
 */
package com.brilario.profile

class ProfileLoadErrorHandler(val presenter: ProfilePresenter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        presenter.view?.showErrorState()
    }
}
