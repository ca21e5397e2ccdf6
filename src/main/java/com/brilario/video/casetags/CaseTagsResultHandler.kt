/*
 * Turns a tag save result into view calls. Success ends loading, then reports the save. Failure
 * shows the error code, ends loading and tells the view the tags were updated.
 */
package com.brilario.video.casetags

import arrow.core.Either
import arrow.core.Either.Left
import arrow.core.Either.Right
import com.brilario.core.api.ApiErrorCode

class CaseTagsResultHandler(private val presenter: CaseTagsPresenter) : Function1<Either<ApiErrorCode, Unit>, Unit> {

    override fun invoke(taskResult: Either<ApiErrorCode, Unit>) {
        when (taskResult) {
            is Right -> {
                presenter.view?.hideLoading()
                presenter.view?.onTagsSaved()
            }
            is Left -> {
                presenter.view?.showError(taskResult.value)
                presenter.view?.hideLoading()
                presenter.view?.notifyTagsUpdated()
            }
        }
    }
}
