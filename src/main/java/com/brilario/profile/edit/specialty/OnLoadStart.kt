/*
 * Subscribe-time callback that disables confirm and shows loading; the Disposable it receives is
 * ignored.
 */
package com.brilario.profile.edit.specialty

import io.reactivex.disposables.Disposable

internal class OnLoadStart(private val presenter: SpecialtyPresenter) : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {
        presenter.view.disableConfirmButton()
        presenter.view.showLoading()
    }
}
