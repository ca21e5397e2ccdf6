/*
 * Holds the profession status screen's dependencies, its subscriptions and an optional view, and
 * turns any failure into view feedback. A ResponseErrorException's code is mapped through
 * ResponseHandler.errorFromCode and shown on the view. Any other throwable is recorded, reported
 * and logged instead.
 */
package com.brilario.profile.edit.professionstatus

import androidx.compose.animation.core.ErrorReporter
import com.brilario.core.firebase.EventLogger
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.profile.ProfileNavigator
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.i0
import timber.log.Timber

class ProfessionStatusPresenter(
    val userRepository: UserRepositoryImpl,
    val schedulers: SchedulerProvider,
    val profileRepository: ProfileNavigator,
    val scope: i0
) {

    /**
     * Shared container for subscriptions; disposing it cancels every subscription added to it at
     * once.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Nullable, and handleError reaches it only through ?., so while no view is attached a failure
     * changes nothing on screen.
     */
    var view: ProfessionStatusView? = null

    companion object {

        @JvmStatic
        fun handleError(presenter: ProfessionStatusPresenter, throwable: Throwable, isDisplayedAsError: Boolean) {
            if (throwable is ResponseErrorException) {
                throwable.errorCode.also {
                    Timber.d("$it")
                    presenter.view?.showError(ResponseHandler.errorFromCode(it),
                            isDisplayedAsError)
                }

            } else {
                EventLogger.crashlytics?.recordException(throwable)
                ErrorReporter.report(throwable.message, ", Data: null", false)
                Timber.e(throwable, "")
            }
            presenter.view?.hideLoading()
            presenter.view?.enableConfirm()
        }
    }
}
