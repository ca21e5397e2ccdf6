package com.brilario.profile.edit.profession

import androidx.compose.animation.core.ErrorReporter
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.firebase.EventLogger
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.profile.ProfileNavigator
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class EditProfessionPresenter(
        val userRepository: UserRepositoryImpl,
        val scheduler: SchedulerProvider,
        val profileManager: ProfileNavigator,
        val stateHolder: kotlinx.coroutines.i0
) {

    /**
     * Null until the activity attaches itself. Every view call uses ?. so it is skipped while this
     * is null.
     */
    var view: EditProfessionView? = null
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Error handler for the profession load. API errors reach the view as a mapped code; anything
     * else is reported and logged under one fixed message and reaches the view as UNKNOWN.
     * showContent runs in both cases so the loading animation is hidden.
     */
    fun checkError(e: Throwable) {
        if (e is ResponseErrorException) {
            val errorCode = ResponseHandler.errorFromCode(e.errorCode)
            view?.showError(errorCode)
        } else {
            // Report unexpected failures to crash reporting and the log
            val crashlytics = EventLogger.crashlytics
            crashlytics?.recordException(e)
            ErrorReporter.report(e.message, ", Data: Unknown exception at getProfessionList()", false)
            crashlytics?.log("Unknown exception at getProfessionList()")
            EventLogger.log("Unknown exception at getProfessionList()")
            Timber.e(e, "Unknown exception at getProfessionList()")
            view?.showError(ApiErrorCode.UNKNOWN)
        }
        view?.showContent()
    }
}
