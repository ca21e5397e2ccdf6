/*
 * Handles failures of the library download. While the presenter reports an attached view, a
 * ResponseErrorException's code is mapped by errorFromCode and shown through the view's
 * showResponseError. Any other throwable is only logged.
 */
package com.brilario.library

import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHandler.errorFromCode
import timber.log.Timber

internal class ErrorHandler(
    private val presenter: LibraryPresenter
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // With no attached view the error is only logged, and nothing is shown.
        if (!presenter.hasAttachedFragment()) {
            Timber.d(IllegalStateException("Library fragment is not added"))
            return
        }
        when (throwable) {
            is ResponseErrorException -> {
                val errorCode = throwable.errorCode
                Timber.d("error code: %s", errorCode)
                val listener = presenter.listener
                listener?.showResponseError(errorFromCode(errorCode))
            }

            else -> Timber.e(throwable, "Unexpected exception while updating the library")
        }
    }
}
