package com.brilario.profile.edit.subspecialty

import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.domain.user.UserRepository
import com.brilario.profile.ProfileNavigator
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.i0
import timber.log.Timber

class SubSpecialtyPresenter(
    internal val userRepository: UserRepository,
    private val schedulerProvider: SchedulerProviderImpl,
    private val profile: ProfileNavigator,
    private val mapper: i0
) {
    /**
     * Null while no screen is attached; every call on the view is skipped then.
     */
    internal var view: SubSpecialtyView? = null

    internal val disposables = CompositeDisposable()

    /**
     * API errors are mapped to an ApiErrorCode and shown, and loading is hidden. Any other error
     * is rethrown as IllegalStateException, so the caller fails instead of the screen.
     */
    internal fun handleError(error: Throwable, isFatal: Boolean) {
        when (error) {
            is ResponseErrorException -> {
                val code = error.errorCode
                Timber.a("$code")

                val apiErrorCode = ResponseHandler.errorFromCode(code)

                view?.showError(apiErrorCode, isFatal)

                view?.hideLoading()
            }
            else -> {
                Timber.b(error)
                throw IllegalStateException(error)
            }
        }
    }
}
