/*
 * Shows loading when handed a Disposable, which it ignores; does nothing while no view is
 * attached.
 */
package com.brilario.profile.automaticshare.add

import io.reactivex.disposables.Disposable

class ShowLoadingOnRetry(
  val presenter: AutomaticSharingAddPresenter
): (Disposable) -> Unit {
  override fun invoke(disposable: Disposable) {
    presenter.view?.showLoading()
  }
}
