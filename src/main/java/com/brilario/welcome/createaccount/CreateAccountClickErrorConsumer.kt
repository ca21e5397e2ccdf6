package com.brilario.welcome.createaccount

import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.events.app.CreateAccount
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHelper

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Consumer that will be executed when creating and registering a new user fails. In case it was triggered
 * by an HTTP error response, the error for its API response code is displayed; otherwise the error is rethrown.
 */
internal class CreateAccountClickErrorConsumer(private val presenter: CreateAccountPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {

        AnalyticsManager.instance.log(CreateAccount(CreateAccount.Methods.IN_APP_CREATE_ACCOUNT, false))
        // Loading is cleared before branching, so it also stops when the error is rethrown.
        presenter.contractView?.loading(false)

        if (throwable is ResponseErrorException) {
            val code = throwable.errorCode
            Timber.d("" + code)
            // Maps the HTTP status code to the app's response code for display.
            val responseCode = ResponseHelper.getApiResponseCode(code)
            presenter.contractView?.displayError(responseCode)
        } else {
            Timber.d(throwable)
            // Any failure other than an HTTP error response is logged as a failed creation, then
            // rethrown wrapped.
            throw IllegalStateException(throwable)
        }
    }
}
