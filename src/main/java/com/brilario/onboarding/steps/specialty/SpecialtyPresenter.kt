/*
 * Loads the specialties for a chosen profession and saves the user's onboarding choice, reporting
 * progress to an attached screen through SpecialtyContract. The screen calls into the delegate
 * object. Each request runs on the IO scheduler, shows loading when subscribed and delivers
 * results on the Android main thread. Every screen call goes through the nullable view, so results
 * are dropped while no view is attached.
 */
package com.brilario.onboarding.steps.specialty

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.onboarding.OnBoardingNavigator
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import com.brilario.onboarding.steps.specialty.model.OnBoardingSpecialtyViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class SpecialtyPresenter(
    private val userRepository: UserRepositoryImpl,
    private val schedulerProvider: SchedulerProvider,
    private val navigator: OnBoardingNavigator
) {

    /**
     * Holds both the fetch and the save subscriptions; nothing in this class clears it, so the
     * presenter's owner decides when they are disposed.
     */
    val disposables = CompositeDisposable()

    var view: SpecialtyContract? = null

    /**
     * Shared error path: an API error is mapped through ResponseHandler, shown, and the loading
     * indicator is hidden. Any other throwable is logged and rethrown wrapped in
     * IllegalStateException.
     */
    private fun handleError(error: Throwable, showCrashlyticsError: Boolean) {
        when (error) {
            is ResponseErrorException -> {
                val code = error.errorCode
                Timber.d(code.toString())
                val apiError = ResponseHandler.errorFromCode(code)
                view?.showError(apiError, showCrashlyticsError)
                view?.hideLoading()
            }
            else -> {
                Timber.d(error)
                throw IllegalStateException(error)
            }
        }
    }

    val delegate = object : SpecialtyContract.SpecialtyDelegate {
        override fun onProfessionSelected(profession: OnBoardingProfessionViewModel) {
            // An empty status label leads back to the profession screen, otherwise to that
            // profession's status screen, closing this screen either way.
            if (profession.professionStatusLabel.isEmpty()) {
                navigator.navigateToProfession(finishCurrent = true)
            } else {
                navigator.navigateToProfessionStatus(profession, finishCurrent = true)
            }
        }

        override fun onProfessionUuidSelected(professionUuid: String, selectedUuid: String?) {
            disposables.add(userRepository.fetchSpecialties(professionUuid)
                .subscribeOn(schedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view?.clearError()
                    view?.showLoading()
                }
                .subscribe({ userSpecialties ->
                    var specialties =
                        ArrayList(userSpecialties.map { from ->
                            OnBoardingSpecialtyViewModel(from.id, from.uuid, from.name, from.hasSubSpecialties, false)
                        })

                    // Pre-select the previously chosen specialty, if any
                    if (selectedUuid != null) {
                        // Example: for uuids a, b and c with selectedUuid b, only b comes back
                        // selected; if no uuid matches, every item stays unselected.
                        specialties = ArrayList(specialties.map { specialtyModel ->
                            if (specialtyModel.uuid == selectedUuid) specialtyModel.copyWithSelected(
                                true
                            ) else specialtyModel
                        })
                        view?.resetSelection()
                    }

                    view?.showSpecialties(specialties)
                    view?.hideLoading()
                }, { error -> handleError(error, true) }))
        }

        override fun onSpecialtyConfirmed(profession: OnBoardingProfessionViewModel, hasSubSpecialties: Boolean) {
            // With sub-specialties the user moves on and nothing is saved yet; without them the
            // profile is saved first, and navigation happens only once the update succeeds.
            if (hasSubSpecialties) {
                navigator.navigateToSubSpecialty(profession, finishCurrent = false)
            } else {
                // A failed update passes false as the error flag, unlike the specialty fetch,
                // which passes true.
                disposables.add(userRepository.updateOnboardingProfile(
                        professionUuid = profession.professionUuid,
                        professionStatusUuid = profession.professionStatusUuid,
                        userSpecialtyUuid = profession.userSpecialtyUuid
                    )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        view?.clearError()
                        view?.showLoading()
                    }
                    .subscribe({ navigator.navigateNextAfterProfession(profession, true) }, { error -> handleError(error, false) }))
            }
        }

        override fun onResetRequested() {
            view?.resetSelection()
        }
    }
}
