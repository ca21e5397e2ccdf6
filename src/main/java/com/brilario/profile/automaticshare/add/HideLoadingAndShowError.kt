/*
 * Error handler that hides loading, closes the dialog, then shows the mapped error message; each
 * step is skipped while view is null.
 */
package com.brilario.profile.automaticshare.add

import com.brilario.data.api.responsehandling.ResponseHandler

class HideLoadingAndShowError(
  val presenter: AutomaticSharingAddPresenter
): (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    presenter.view?.hideLoading()
    presenter.view?.dismissDialog()
    presenter.view?.showErrorMessage(ResponseHandler.errorFromThrowable(throwable))
  }
}
