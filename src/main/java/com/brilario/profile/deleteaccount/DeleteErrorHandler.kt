/*
 * Turns a deletion failure into UI feedback or a crash report. API errors are mapped to a code:
 * conflict opens the dialog, and any other code shows a message. Non-API throwables are recorded
 * to Crashlytics and the error reporter and logged, with nothing shown to the user.
 */
package com.brilario.profile.deleteaccount

import androidx.compose.animation.core.ErrorReporter
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.firebase.EventLogger
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHandler
import timber.log.Timber

class DeleteErrorHandler(private val presenter: DeleteAccountPresenter) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        val errorText = "Failed delete user: ${throwable.message}"
        Timber.d(errorText)
        if (throwable is ResponseErrorException) {
            val errorCode = throwable.errorCode
            Timber.d("ResponseErrorException code $errorCode")
            // ResponseHandler maps the raw response code to an ApiErrorCode.
            val error = ResponseHandler.errorFromCode(errorCode)
            if (error == ApiErrorCode.RESOURCE_CONFLICT) {
                presenter.view?.showConflictDialog()
            } else {
                presenter.view?.showErrorMessage(error)
            }
        } else {
            EventLogger.crashlytics?.recordException(throwable)
            ErrorReporter.report(throwable.message, ", Data: null", false)
            Timber.e(throwable, "")
        }
    }
}
