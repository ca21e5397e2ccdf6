/*
 * Maps a failure to an ApiErrorCode and shows it as a dialog when a view is attached.
 */
package com.brilario.profile.automaticshare.add

import com.brilario.data.api.responsehandling.ResponseHandler

class ShowErrorOnFailure(
  val presenter: AutomaticSharingAddPresenter
) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    presenter.view?.showErrorDialog(ResponseHandler.errorFromThrowable(error))
  }
}
