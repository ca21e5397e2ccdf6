package com.brilario.welcome.createaccount

import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.events.app.CreateAccount
import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Consumer that will be executed when creating and registering a new user fails. In case it was triggered
 * by an HTTP error response, the error for its API response code is displayed; otherwise the error is rethrown.
 */
internal class CreateAccountClickErrorConsumer(private val presenter: CreateAccountPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {

        AnalyticsManager.instance.log(CreateAccount(CreateAccount.Methods.IN_APP_CREATE_ACCOUNT, false))

        if (throwable is ResponseErrorException) {
            val code = throwable.errorCode
            Timber.d("" + code)
            // Maps the HTTP status code to the app's error code for display.
            presenter.view?.showApiError(ApiErrorCode.fromCode(code))
        } else {
            Timber.d(throwable)
            // Any failure other than an HTTP error response is logged as a failed creation, then
            // rethrown wrapped.
            throw IllegalStateException(throwable)
        }
    }
}
