/*
 * Same subscription hook as ShowLoadingAction: clears errors and shows loading on the attached
 * view, if any.
 */
package com.brilario.profile.edit.subspecialty

import io.reactivex.disposables.Disposable

class ShowLoadingConsumer internal constructor(
    private val presenter: SubSpecialtyPresenter) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        presenter.view?.apply {
            clearErrors()
            showLoading()
        }
    }
}
