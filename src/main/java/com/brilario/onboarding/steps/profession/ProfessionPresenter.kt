/*
 * Loads the profession list from the user repository on an I/O scheduler, marks the cached user's
 * current profession as selected and pushes the result to an optional ProfessionView. The activity
 * calls only the delegate object, which also routes choices and back presses to the navigator.
 * Subscriptions collect in disposables, which the owner must dispose when its view goes away.
 */
package com.brilario.onboarding.steps.profession

import com.brilario.core.api.ApiErrorCode
import com.brilario.core.firebase.EventLogger
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.domain.user.UserModel
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.onboarding.OnBoardingNavigator
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class ProfessionPresenter(
    private val userRepository: UserRepositoryImpl,
    private val schedulers: SchedulerProvider,
    private val navigator: OnBoardingNavigator
) {
    /**
     * Its methods read currentUser and view only when called, after construction has finished.
     */
    val delegate = object : ProfessionView.Delegate {

        override fun onReady() {
            // Reads the cache afresh on each call, unlike currentUser; a missing user or
            // profession yields an empty string.
            val profession = userRepository.getCachedUser()?.profession?.uuid ?: ""
            view?.showProfessions(profession)
        }

        override fun onItemSelected() {
            view?.enableConfirm()
        }

        override fun onProfessionChanged(profession: OnBoardingProfessionViewModel) {
            val selectedProfession = currentUser?.profession?.uuid
            val newProfession =
                if (profession.professionUuid == selectedProfession) {
                    profession.copy(
                        professionStatusUuid = currentUser!!.professionStatus.uuid,
                        professionStatusName = currentUser.professionStatus.name
                    )
                } else {
                    profession
                }

            // Professions without a status label skip the status step and go straight to
            // specialty.
            if (profession.professionStatusLabel.isEmpty()) {
                navigator.navigateToSpecialty(newProfession, false)
            } else {
                navigator.navigateToProfessionStatus(newProfession, false)
            }
        }

        override fun onBackPressed() {
            navigator.navigateToName(true)
        }

        override fun loadProfessions() {
            disposables.add(
                userRepository.fetchProfessions()
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread)
                    .doOnSubscribe {
                        view?.disableConfirm()
                        view?.showLoading()
                    }
                    .subscribe({ professions ->
                        val selectedTheme = currentUser?.run { profession?.uuid ?: "" } ?: ""
                        val onBoardingProfessionViewModels = professions.map{ professionViewModel ->
                            OnBoardingProfessionViewModel(
                                id = professionViewModel.id,
                                professionUuid = professionViewModel.uuid,
                                name = professionViewModel.name,
                                title = professionViewModel.title,
                                iconUrl = professionViewModel.iconUrl,
                                professionStatusLabel = professionViewModel.professionStatusLabel,
                                specialtyLabel = professionViewModel.specialtyLabel,
                                subSpecialtiesLabel = professionViewModel.subSpecialtiesLabel
                            ).run {
                                if (professionViewModel.uuid == selectedTheme) {
                                    copy(selected = true)
                                } else {
                                    this
                                }
                            }
                        }

                        view?.run {
                            if (selectedTheme.isNotEmpty()) {
                                enableConfirm()
                            }
                            setProfessions(onBoardingProfessionViewModels as ArrayList<OnBoardingProfessionViewModel>)
                            showContent()
                        }
                    }, { e ->
                        if (e is ResponseErrorException) {
                            // Server errors are mapped to an ApiErrorCode and shown with retry;
                            // any other failure is logged and shown as an unknown error with retry.
                            val errorFromCode = ResponseHandler.errorFromCode(e.errorCode)
                            view?.showError(errorFromCode)
                        } else {
                            val crashlytics = EventLogger.crashlytics
                            crashlytics?.recordException(e)
                            val details = "${e.message}, Data: Unknown exception at getProfessionList()"
                            crashlytics?.log("Unknown exception at getProfessionList()")
                            EventLogger.logBreadcrumb("Unknown exception at getProfessionList()")
                            Timber.e(e, "Unknown exception at getProfessionList()")
                            view?.showError(ApiErrorCode.UNKNOWN)
                        }
                        // Shows the list area on both failure paths so the loading animation does
                        // not stay up behind the retry snackbar.
                        view?.showContent()
                    })
            )
        }
    }

    /**
     * Snapshot taken once at construction; later cache changes are not seen by onProfessionChanged
     * or loadProfessions.
     */
    private val currentUser: UserModel? = userRepository.getCachedUser()

    /**
     * Once disposed, anything added later is disposed at once, so the presenter is not reusable
     * after onDestroy.
     */
    val disposables = CompositeDisposable()

    /**
     * Set and cleared by the owning activity; every callback uses safe calls, so results arriving
     * after clearing are dropped.
     */
    var view: ProfessionView? = null
}
