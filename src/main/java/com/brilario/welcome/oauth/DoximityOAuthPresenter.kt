/*
 * Drives the OAuth completion screen. loadSession fetches the user on io, stores it and identifies
 * it to analytics, then runs the configuration fetch and session start together and reports
 * completion or an error to the view. The other callbacks act on the stored user: back calls
 * linkAccount with its id, proceed caches it and opens onboarding, and dismiss opens the EULA
 * dialog or a no-internet error. Every subscription joins one CompositeDisposable, which the
 * Activity disposes on destroy.
 */
package com.brilario.welcome.oauth

import android.annotation.SuppressLint
import androidx.activity.Analytics
import androidx.activity.u
import androidx.compose.animation.core.ErrorReporter
import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.generated.instances.CreateAccountEvent
import com.brilario.analytics.generated.instances.LoginEvent
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.firebase.EventLogger
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.data.configuration.ConfigurationRepository
import com.brilario.domain.user.UserModel
import com.brilario.domain.user.UserRepository
import com.brilario.navigation.AppNavigator
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

internal class DoximityOAuthPresenter(
    internal val navigator: AppNavigator,
    internal val userRepository: UserRepository,
    private val schedulers: SchedulerProvider,
    private val apiClient: ConnectivityChecker,
    private val startSessionUseCase: androidx.coordinatorlayout.widget.a,
    private val configuration: ConfigurationRepository
) {

    /**
     * Set and cleared by the Activity. Every result reaches it through a safe call, so results
     * arriving after it is cleared are dropped.
     */
    var view: OAuthView? = null
    val disposables = CompositeDisposable()

    /**
     * Null until loadSession succeeds. While it is null, onBackPressed sends nothing and onProceed
     * skips caching.
     */
    internal var currentUser: UserModel? = null

    /**
     * A single instance, so attachCallbacks and the Activity's handlers share the same object.
     */
    val callbacks: PresenterCallbacks = PresenterCallbacks()

    inner class PresenterCallbacks : OAuthView.Callbacks {

        override fun onBackPressed() {
            // Sends the request only when both a user and its userId are present. Success is
            // ignored, and a failure is only logged.
            currentUser?.apply {
                userId?.let {
                    userRepository.linkAccount("", it)
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.mainThread)
                        .subscribe({}, { error -> DeleteUserErrorLogger(error) }).addTo(disposables)
                }
            }
        }

        @SuppressLint("SyntheticAccessor")
        override fun onProceed() {
            // Onboarding opens even when no user was loaded; only the caching (on io: the
            // database refuses the main thread) is skipped.
            Completable.fromAction { currentUser?.let { userRepository.cacheUser(it, true) } }
                .subscribeOn(schedulers.io()).observeOn(schedulers.mainThread)
                .subscribe { navigator.openOnboarding() }.addTo(disposables)
        }

        // Opens the dialog only when the connectivity check reports online. Otherwise it shows the
        // no-internet snackbar, whose OK action finishes the screen.
        override fun onDismiss() {
            if (apiClient.isOnline()) view?.showEulaDialog(true) else view?.showError(ApiErrorCode.NO_INTERNET)
        }

        fun loadSession(sessionId: String) {
            // The order of these operators does not matter here. subscribeOn moves the fetch to io
            // wherever it sits, and observeOn delivers the result on the main thread.
            userRepository.fetchUserByUuid(sessionId)
                .observeOn(schedulers.mainThread)
                .subscribeOn(schedulers.io())
                .subscribe(
                    {
                        // Stored before the follow-up calls, so it stays set even if they fail,
                        // and back and proceed can still act on it.
                        currentUser = it
                        AnalyticsManager.identifyUser(u.toAnalyticsUser(it), false)
                        // mergeArray runs both calls concurrently and completes only after both
                        // finish. The first error cancels the other call and goes to the error
                        // handler, so onLoginComplete fires only when both succeed.
                        Completable
                            .mergeArray(
                                configuration.fetchConfiguration(it.userId),
                                startSessionUseCase.startSession(it.email)
                            )
                            .observeOn(schedulers.mainThread)
                            .doOnComplete {
                                view?.onLoginComplete()
                            }
                            .subscribe({}, { error ->
                                Timber.e(error, "")
                                view?.showError(ApiErrorCode.UNKNOWN)
                            }).addTo(disposables)
                    },
                    { e ->
                        Analytics.track(CreateAccountEvent.DoximityCreateAccountEvent(false))
                        Analytics.track(LoginEvent.LoginDoximityEvent(false))
                        // Server errors have their code mapped through ResponseHandler for the
                        // snackbar. Any other error is recorded for crash reporting and shown as
                        // UNKNOWN.
                        when (e) {
                            is ResponseErrorException -> {
                                val errorCode = e.errorCode
                                Timber.d("ResponseErrorException code $errorCode")
                                val mappedCode = ResponseHandler.errorFromCode(errorCode)
                                view?.showError(mappedCode)
                            }
                            else -> {
                                EventLogger.crashlytics?.recordException(e)
                                ErrorReporter.report(e.message, ", Data: null", false)
                                Timber.e(e, "")
                                view?.showError(ApiErrorCode.UNKNOWN)
                            }
                        }
                    }
                ).addTo(disposables)
        }
    }
}
