/*
 * Completion action that calls onSaveSuccess on the attached view, whatever action code it holds.
 */
package com.brilario.profile.automaticshare.edit

import io.reactivex.functions.Action

class CompleteSaveRunnable(
  val presenter: EditAutomaticSharePresenter,
  val action: Int
): Action {
  override fun run() {
    when (action) {
      0 -> presenter.view?.onSaveSuccess()
      else -> presenter.view?.onSaveSuccess()
    }
  }
}
