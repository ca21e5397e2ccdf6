/*
 * Drives the profession status step for a ProfessionStatusView: loading the status list, saving
 * the chosen status and navigating on. Both requests run on the IO scheduler and deliver on the
 * main thread. When subscribed, they disable confirm and show the loading state. Their
 * subscriptions go into disposables, which the view's owner must dispose. Every call through the
 * nullable view is guarded, so results arriving after it is cleared are dropped. Failures of
 * either request go through handleError, differing only in whether a retry is offered.
 */
package com.brilario.onboarding.steps.professionstatus

import com.brilario.core.firebase.EventLogger
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.onboarding.OnBoardingNavigator
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import com.brilario.onboarding.steps.professionstatus.model.ProfessionStatusItem

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class OnBoardingProfessionStatusPresenter(
    private val userRepository: UserRepositoryImpl,
    private val scheduler: SchedulerProvider,
    private val onboarding: OnBoardingNavigator
) {
    var view: ProfessionStatusView? = null

    val disposables = CompositeDisposable()

    /**
     * The view reaches presenter behaviour only through this object, handed over in the activity's
     * onCreate.
     */
    val delegate: ProfessionStatusView.Delegate = object : ProfessionStatusView.Delegate {
        override fun onProfessionSelected(profession: OnBoardingProfessionViewModel) {
            val disposable = userRepository.fetchProfessionStatuses(profession.professionUuid)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.mainThread)
                .doOnSubscribe {
                    view?.disableConfirmButton()
                    view?.showLoading()
                }
                .subscribe({ professionStatusList ->
                    val selectedUuid = profession.professionStatusUuid
                    // Example: with a saved status uuid "b" and statuses a, b, c, only b comes out
                    // selected and confirm is enabled; with no saved uuid all stay unselected and
                    // confirm stays disabled.
                    var statuses = professionStatusList.map { from ->
                        ProfessionStatusItem(id = from.id, selected = false, name = from.name, uuid = from.uuid)
                    }
                    if (selectedUuid != null) {
                        statuses = statuses.map { item ->
                            if (item.uuid == selectedUuid) item.copy(selected = true) else item
                        }
                        view?.enableConfirmButton()
                    }
                    view?.showProfessions(statuses as ArrayList<ProfessionStatusItem>)
                    view?.showProfessionList()
                }, { error -> handleError(error, true) })

            disposables.add(disposable)
        }

        // Called by the view whenever an item is picked; it only re-enables confirm.
        override fun onRetry() {
            view?.enableConfirmButton()
        }

        override fun onProfessionStatusConfirmed(item: ProfessionStatusItem, profession: OnBoardingProfessionViewModel) {
            // On failure no retry is offered; confirm stays disabled until the user picks an item
            // again.
            val disposable = userRepository.updateProfessionStatus(item.uuid)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.mainThread)
                .doOnSubscribe {
                    view?.disableConfirmButton()
                    view?.showLoading()
                }
                .subscribe({
                    // Navigation happens only after the tag call succeeds; the specialty step gets
                    // the profession with the chosen status.
                    onboarding.navigateToSpecialty(
                        profession.copy(professionStatusUuid = item.uuid, professionStatusName = item.name),
                        false
                    )
                }, { error ->
                    handleError(error, false)
                })

            disposables.add(disposable)
        }

        // Back always returns to the profession step; the argument is passed through to the
        // navigator.
        override fun onBackPressed() {
            onboarding.navigateToProfession(true)
        }
    }

    private fun handleError(throwable: Throwable, showRetry: Boolean) {
        // API errors are mapped to an ApiErrorCode and shown to the user; anything else is
        // reported to Crashlytics when available and logged, with no message shown.
        if (throwable is ResponseErrorException) {
            val errorCode = throwable.errorCode
            Timber.d(errorCode.toString())
            val apiError = ResponseHandler.errorFromCode(errorCode)
            view?.showError(apiError, showRetry)
        } else {
            EventLogger.crashlytics?.recordException(throwable)
            val details = "${throwable.message}, Data: null"
            Timber.e(throwable, "")
        }
        // Runs in both branches so the loading animation never stays over the list after a
        // failure.
        view?.showProfessionList()
    }

}
