/*
 * Drives the sub-specialty screen through listener, the delegate the activity calls. Fetching and
 * saving run a repository request on the io scheduler and deliver results on the main thread,
 * while going back navigates at once through professionSaver. Fetched items become
 * SubspecialtyViewModels, preselected where their uuid is in the profession's saved list; a
 * successful save moves on to the next onboarding step. Every subscription goes into disposables,
 * which the activity disposes, and view is nullable so callbacks after detaching do nothing.
 * Failures go to handleError, which reports API errors to the view and rethrows anything else.
 */
package com.brilario.onboarding.steps.subspecialty

import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.onboarding.OnBoardingNavigator
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import com.brilario.onboarding.steps.subspecialty.model.SubspecialtyViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

internal class OnBoardingSubSpecialtyPresenter internal constructor(
    private val repository: UserRepositoryImpl,
    private val scheduler: SchedulerProviderImpl,
    internal val professionSaver: OnBoardingNavigator
) {

    internal var view: SubspecialtyView? = null
    internal val disposables = CompositeDisposable()
    val listener = object : SubspecialtyView.SubspecialtyListener {
        override fun onNext(specialtyUuid: String, subSpecialtyUuids: List<String>?) {
            val disposable = repository.fetchSubSpecialties(specialtyUuid)
                .subscribeOn(scheduler.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Disables the confirm button before the list is hidden, so it cannot be
                    // pressed while the request runs.
                    view?.hideLoading()
                    view?.showLoading()
                }
                .subscribe(
                    {
                        val viewModels = it.map { subSpecialty ->
                            SubspecialtyViewModel(
                                id = subSpecialty.id,
                                selected = false,
                                uuid = subSpecialty.uuid,
                                name = subSpecialty.name
                            )
                        }.let {
                            // A null saved list leaves every row unselected; otherwise rows whose
                            // uuid is in it are marked. For example, saved ["a"] with fetched a
                            // and b selects only a.
                            subSpecialtyUuids?.run {
                                it.map {
                                    if (subSpecialtyUuids.contains(it.uuid)) {
                                        it.copy(selected = true)
                                    } else {
                                        it
                                    }
                                }
                            } ?: it
                        }
                        // Any non-null saved list, even an empty one, triggers showEmptyState
                        // here.
                        subSpecialtyUuids?.run {
                            view?.showEmptyState()
                        }
                        // Copied into an ArrayList because the view method takes that type.
                        view?.showSubspecialties(ArrayList(viewModels))
                        view?.showContent()
                    },
                    { handleError(it, true) }
                )

            // Kept so the owner can cancel the request when the screen is destroyed.
            disposables.add(disposable)
        }

        override fun onSelectionCountChanged(selectionCount: Int) {
            // A count above zero enables the confirm button, and zero disables it.
            if (selectionCount > 0) {
                view?.showEmptyState()
            } else {
                view?.hideLoading()
            }
        }

        override fun onProfessionSelected(viewModel: OnBoardingProfessionViewModel) {
            // Returns to the specialty step with the profession unchanged.
            professionSaver.navigateToSpecialty(viewModel, true)
        }

        override fun onProfessionConfirmed(viewModel: OnBoardingProfessionViewModel) {
            // A null sub-specialty list is sent as an empty one.
            val disposable = repository.updateOnboardingProfile(
                viewModel.professionUuid,
                viewModel.professionStatusUuid,
                viewModel.userSpecialtyUuid,
                viewModel.userSubSpecialties.orEmpty()
            )
                .subscribeOn(scheduler.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view?.hideLoading()
                    view?.showLoading()
                }
                .subscribe(
                    {
                        // Navigation happens only after the save succeeds; a failure shows a
                        // snackbar without a retry action.
                        professionSaver.navigateNextAfterProfession(viewModel, true)
                    },
                    { handleError(it, false) }
                )

            disposables.add(disposable)
        }
    }

    // Only API errors are reported to the view; anything else is unexpected and rethrown.
    private fun handleError(throwable: Throwable, showRetry: Boolean) {
        // Anything not carrying an API error code is logged and rethrown, wrapped in
        // IllegalStateException.
        if (throwable !is ResponseErrorException) {
            Timber.d(throwable)
            throw IllegalStateException(throwable)
        }
        val code = throwable.errorCode
        Timber.d(code.toString())
        // Maps the raw code to an ApiErrorCode. showContent afterwards brings back the list that
        // showLoading hid.
        val responseCode = ResponseHandler.errorFromCode(code)
        view?.showError(responseCode, showRetry)
        view?.showContent()
    }

}
