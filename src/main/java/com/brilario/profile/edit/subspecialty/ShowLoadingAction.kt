/*
 * On subscription, clears any shown errors and shows loading; does nothing while no view is
 * attached.
 */
package com.brilario.profile.edit.subspecialty

import io.reactivex.disposables.Disposable

class ShowLoadingAction internal constructor(
    private val presenter: SubSpecialtyPresenter
) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        presenter.view?.apply {
            clearErrors()
            showLoading()
        }
    }
}
