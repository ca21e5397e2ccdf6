/*
 * Holds the repository, scheduler and view for the specialty editing screen, plus a
 * CompositeDisposable that gathers its subscriptions so the owner can dispose them together. The
 * lateinit view must be assigned before handleError runs, or accessing it throws.
 */
package com.brilario.profile.edit.specialty

import androidx.compose.foundation.text.l0
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.domain.user.UserRepository
import com.brilario.profile.ProfileNavigator
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class SpecialtyPresenter(
    val userRepository: UserRepository,
    val scheduler: SchedulerProviderImpl,
    val context: l0,
    val profileRepository: ProfileNavigator
) {

    val disposables = CompositeDisposable()
    lateinit var view: SpecialtyView

    /**
     * An API failure is mapped through ResponseHandler to an ApiErrorCode and shown, then the
     * loading indicator is hidden and the confirm button re-enabled. Any other Throwable is logged
     * and rethrown wrapped in an IllegalStateException.
     */
    fun handleError(it: Throwable, shouldRetry: Boolean) {
        if (it is ResponseErrorException) {
            Timber.Forest.d(it.errorCode.toString())
            val responseErrorCode = ResponseHandler.errorFromCode(it.errorCode)
            view.showError(responseErrorCode, shouldRetry)
            view.hideLoading()
            view.enableConfirmButton()
        } else {
            // Only API errors are expected here
            Timber.Forest.e(it)
            throw IllegalStateException(it)
        }
    }
}
