/*
 * Drives the Google sign-in screen. The view reports its events through listener, and the
 * presenter answers through whichever GoogleSignInView is attached in view. A received token
 * starts loadUser, which fetches the user on io and stores it in currentUser, then fetches
 * configuration and starts a session in parallel. Continue caches that user and opens onboarding,
 * while back sends a linkAccount call for it. Every subscription goes into disposables, which
 * nothing in this class disposes, so the presenter's owner has to.
 */
package com.brilario.welcome.google

import android.content.Intent
import androidx.activity.Analytics
import androidx.activity.u
import androidx.compose.animation.core.ErrorReporter
import androidx.coordinatorlayout.widget.a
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
import com.brilario.profile.privacy.PrivacyActivity
import com.brilario.welcome.google.GoogleSignInView.GoogleSignInListener
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

internal class GoogleSignInPresenter(
    internal val navigator: AppNavigator,
    internal val userRepository: UserRepository,
    private val scheduler: SchedulerProvider,
    private val networkMonitor: ConnectivityChecker,
    private val startSessionUseCase: a,
    private val configuration: ConfigurationRepository
) {
    /**
     * Every update goes through a safe call, so results that arrive with no view attached are
     * dropped instead of crashing.
     */
    var view: GoogleSignInView? = null
    /**
     * Set only after a successful user fetch. While null, onContinue skips caching
     * but still navigates, and onBackPressed sends nothing.
     */
    internal var currentUser: UserModel? = null

    val disposables = CompositeDisposable()

    /**
     * Loads the user identified by uuid and reports the result to the view. The view's reset is
     * called only after both configuration and session start complete; any failure ends in
     * showError instead.
     */
    fun loadUser(uuid: String) {
        // Nothing in this method calls showProgress(false); reset or showError is what follows.
        view?.showProgress(true)
        userRepository.fetchUserByUuid(uuid)
            .observeOn(scheduler.mainThread)
            .subscribeOn(scheduler.io())
            .subscribe({
                // Stored before the nested work starts, so onContinue and onBackPressed can use
                // this user even if configuration or session start later fails.
                currentUser = it
                with(u.toAnalyticsUser(it)) { AnalyticsManager.identifyUser(this, false) }
                // mergeArray subscribes to both completables at once and completes only when both
                // do; the first error ends it, so reset is skipped and UNKNOWN is shown.
                Completable.mergeArray(
                    configuration.fetchConfiguration(it.userId),
                    startSessionUseCase.startSession(it.email)
                ).observeOn(scheduler.mainThread)
                    .doOnComplete { view?.reset() }
                    .subscribe({}, { error ->
                        Timber.e(error, "")
                        view?.showError(ApiErrorCode.UNKNOWN)
                    }).addTo(disposables)
            }, {
                // Both events are tracked with false on every fetch failure, whatever the error
                // type.
                Analytics.track(CreateAccountEvent.GoogleCreateAccountEvent(false))
                Analytics.track(LoginEvent.LoginGoogleEvent(false))
                // A server error carries a code that ResponseHandler turns into a specific
                // ApiErrorCode; any other throwable is reported and logged, and the view gets
                // UNKNOWN.
                if (it is ResponseErrorException) {
                    Timber.d("ResponseErrorException code ${it.errorCode}")
                    view?.showError(ResponseHandler.errorFromCode(it.errorCode))
                } else {
                    // crashlytics is nullable, so the exception is recorded only when it is set.
                    EventLogger.crashlytics?.recordException(it)
                    ErrorReporter.report(it.message, ", Data: null", false)
                    Timber.e(it, "")
                    view?.showError(ApiErrorCode.UNKNOWN)
                }
            }).let { it.addTo(disposables) }
    }

    val listener: GoogleSignInListener = object : GoogleSignInListener {
        // onLoad and onRetry differ only in the flag passed to showLoading, true here and false on
        // retry; offline, both show NO_INTERNET instead.
        override fun onLoad() {
            if (networkMonitor.isOnline()) {
                view?.showLoading(true)
            } else {
                view?.showError(ApiErrorCode.NO_INTERNET)
            }
        }

        override fun onRetry() {
            if (networkMonitor.isOnline()) {
                view?.showLoading(false)
            } else {
                view?.showError(ApiErrorCode.NO_INTERNET)
            }
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            // The flag passes straight through, so the web view is shown while loading is true.
            view?.showWebView(isLoading)
        }

        override fun onContinue() {
            // Only a fetched user is cached (on io: the database refuses the main thread), but
            // onboarding opens either way.
            Completable.fromAction { currentUser?.let { user -> userRepository.cacheUser(user, true) } }
                .subscribeOn(scheduler.io()).observeOn(scheduler.mainThread)
                .subscribe { navigator.openOnboarding() }.addTo(disposables)
        }

        override fun onBackPressed() {
            // Does nothing unless a user was fetched; the call passes an empty string with the
            // user id, and only its errors are observed, by logging.
            currentUser?.userId?.also {
                userRepository.linkAccount("", it)
                    .subscribeOn(scheduler.io())
                    .observeOn(scheduler.mainThread)
                    .subscribe(
                        {},
                        { error ->
                            Timber.e("Failed delete user: ${error.message}")
                        }
                    ).let { disposable -> disposable.addTo(disposables) }
            }
        }

        // The token the activity was started with is the user to load.
        override fun onTokenReceived(token: String) = loadUser(token)

        override fun onEulaLinkClicked() {
            view?.showEulaDialog(true)
        }

        override fun setEnabled(enabled: Boolean) {
            view?.setSubmitEnabled(enabled)
        }

        // Submitting behaves exactly like continuing: cache the user if there is one, then open
        // onboarding.
        override fun onSubmitClicked() = onContinue()

        override fun onPrivacyNoticeClicked() {
            // PrivacyActivity is started from the navigator's activity, not from the view.
            navigator.activity.startActivity(Intent(navigator.activity, PrivacyActivity::class.java))
        }
    }
}
