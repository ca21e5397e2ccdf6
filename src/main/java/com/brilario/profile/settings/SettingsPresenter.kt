/*
 * Backs the settings screen: it opens the EULA screen, loads the marketing-consent flag from the
 * current user's profile, and signs the user out. Results go to `view`, which callers attach;
 * every call on it is null-safe, so with no view attached they are dropped. The profile request
 * runs on the io scheduler and reports on the ui scheduler. Its subscription is held in
 * `disposables`, which is cleared before each new request.
 */
package com.brilario.profile.settings

import android.content.Intent

import com.brilario.core.scheduler.ISchedulerProvider
import com.brilario.data.api.ConnectionManager
import com.brilario.data.sharedpreferences.StudioConfigurationSharedPrefsManager
import com.brilario.data.user.IUserRepository
import com.brilario.data.user.NotLoggedInException
import com.brilario.domain.model.user.UserModel
import com.brilario.profile.ProfileNavigator
import com.brilario.profile.settings.eula.SettingsEulaActivity

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class SettingsPresenter(
        internal val userRepository: IUserRepository,
        internal val schedulerProvider: ISchedulerProvider,
        private val studioConfigurationManager: StudioConfigurationSharedPrefsManager,
        internal val connectionManager: ConnectionManager,
        internal val profileNavigator: ProfileNavigator
) {

    internal var view: SettingsView? = null
    internal val disposables = CompositeDisposable()

    fun eulaClicked() {
        // Without a connection the EULA screen is not opened and the view shows a connection error
        // instead; `run` makes the navigator's activity the receiver, so `this` is both the
        // Intent's context and the activity that starts it.
        if (connectionManager.isConnected()) profileNavigator.activity.run {
            startActivity(Intent(this, SettingsEulaActivity::class.java))
        } else {
            view?.showConnectionErrorMessage()
        }
    }

    fun logout() {
        // Signs out as the profile tab does (the token revoked, the session cleared) and deletes this
        // generation's copy of the user before navigating, so the welcome (login) screen is reached signed out.
        androidx.compose.foundation.text.l0.appComponent(profileNavigator.activity).getUserDomain().invoke()
        userRepository.deleteUser()
        profileNavigator.navigateToWelcome()
    }

    fun checkMarketingStatus() {
        if (connectionManager.isConnected()) {
            // Disposes any earlier profile request still in flight, so a late result from it
            // cannot overwrite this one.
            disposables.clear()
            disposables.add(
                    userRepository
                            .requestCurrentUserProfile()
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .doOnSubscribe { view?.showMarketingStatusLoading() }
                            .subscribe(::checkMarketingStatusSuccess, ::checkMarketingStatusError)
            )
        } else {
            view?.showMarketingStatusError()
        }
    }

    private fun checkMarketingStatusSuccess(model: UserModel) {
        view?.setMarketingConsentStatus(model.hasMarketingConsent())
    }

    private fun checkMarketingStatusError(e: Throwable) {
        // A NotLoggedInException signs the user out and goes to the welcome screen instead of
        // showing an error; every failure is logged.
        if (e is NotLoggedInException) {
            logout()
        } else {
            view?.showGetMarketingStatusError()
            view?.showMarketingStatusError()
        }
        Timber.e(e, "Exception at updateMarketingConsent()")
    }

    private fun updateMarketingStatusSuccess() {
        view?.toggleMarketingStatus()
    }

    private fun updateMarketingStatusError(e: Throwable) {
        if (e is NotLoggedInException) {
            logout()
        } else {
            view?.showMarketingStatusUpdateError()
            view?.showMarketingStatusAsItWas()
        }
        Timber.e(e, "Exception at updateMarketingConsent()")
    }
}
