/*
 * Shows the loading state when handed a subscription's Disposable, which it otherwise ignores.
 */
package com.brilario.profile.automaticshare.add

import io.reactivex.disposables.Disposable

class ShowLoadingOnSubscribe(
  val presenter: AutomaticSharingAddPresenter
) : (Disposable) -> Unit {
  override fun invoke(it: Disposable) {
    presenter.view?.showLoading()
  }
}
