/*
 * Handles a failed name edit by launching a snackbar on the view model's coroutine scope, with the
 * message chosen by error type. The caller supplies both message strings at construction, so the
 * wording is decided outside this class.
 */
package com.brilario.profile.edit.name

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHandler
import kotlinx.coroutines.launch
import timber.log.Timber

class OnEditNameErrorLambda internal constructor(
    private val viewModel: EditNameViewModel,
    private val internetErrorMessage: String,
    private val defaultErrorMessage: String
) : Function1<Throwable, Unit>{

    /**
     * NO_INTERNET gets its own snackbar message and every other API code gets the default one.
     * Any other throwable is logged and gets the default one too.
     */
    override fun invoke(e: Throwable) {
        when (e) {
            is ResponseErrorException -> {
                Timber.d(e.errorCode.toString())
                // errorFromCode turns the raw error code into an ApiErrorCode. Both the raw and
                // the mapped codes are logged at debug level before the message is chosen.
                val apiCode = ResponseHandler.errorFromCode(e.errorCode)
                Timber.d(apiCode.code.toString())
                when (apiCode) {
                    ApiErrorCode.NO_INTERNET -> viewModel.coroutineScope.launch {
                        viewModel.snackBarErrorState
                            .showSnackbar(internetErrorMessage)
                    }
                    else -> viewModel.coroutineScope.launch {
                        viewModel.snackBarErrorState
                            .showSnackbar(defaultErrorMessage)
                    }
                }
            }
            else -> {
                // Failures that are not API errors are logged with their throwable before the
                // default message is shown.
                Timber.d(e)
                viewModel.coroutineScope.launch {
                    viewModel.snackBarErrorState
                        .showSnackbar(defaultErrorMessage)
                }
            }
        }

    }

}
