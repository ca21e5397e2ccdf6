/*
 * Drives the interests onboarding step. It loads interests from the user repository, pushes them
 * to an attached InterestsView, saves the selected ones and routes navigation through
 * OnBoardingNavigator. The screen reaches the presenter only through the listener object. Every
 * call back to the view is null-safe, so updates are dropped while view is null. Repository work
 * subscribes on the io scheduler, delivers results on the main thread and is held in one shared
 * CompositeDisposable. Both saving and skipping end in navigateNext, which branches on the user's
 * plan.
 */
package com.brilario.onboarding.steps.interests

import android.content.Intent
import android.os.Bundle
import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.navigation.Destination
import com.brilario.core.navigation.navigate
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.domain.user.UserPlan
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.onboarding.OnBoardingNavigator
import com.brilario.onboarding.steps.alldone.OnBoardingAllDoneActivity
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import com.brilario.onboarding.steps.interests.model.UserInterestViewModel
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class InterestsPresenter(
    private val userRepository: UserRepositoryImpl,
    private val scheduler: SchedulerProvider,
    private val navigator: OnBoardingNavigator
) {

    /**
     * Assigned by the activity before it triggers any event; stays null otherwise.
     */
    var view: InterestsView? = null

    private val disposables = CompositeDisposable()

    val listener = object : InterestsView.InterestsEvents {
        override fun onInterestsConfirmed(
            interests: ArrayList<UserInterestViewModel>,
            profession: OnBoardingProfessionViewModel
        ) {
            // Tracked before the request starts, so it is recorded even when the update fails.
            Analytics.track(TapAnalyticsEvent.InterestsConfirmed())
            // Sends the id of every checked item in the given list, in list order.
            val disposable = userRepository.updateTags(
                interests.filter { it.selected }.mapTo(ArrayList()) { viewModel ->
                    viewModel.id
                },
            ).subscribeOn(scheduler.io())
                .observeOn(scheduler.mainThread)
                .doOnSubscribe {
                    // Runs when subscribe is called, so the button is disabled before a second tap
                    // could start another update.
                    view?.disableConfirm()
                    view?.showLoading()
                }
                .subscribe({
                    // On success the screen is not restored, because navigateNext finishes the
                    // activity.
                    navigateNext(profession)
                }, { throwable ->
                    view?.showContent()
                    view?.enableConfirm()
                    // False means the error is shown without a retry action; the user taps confirm
                    // again instead.
                    handleError(throwable, false)
                })
            disposables.add(disposable)
        }

        override fun onProfessionSelected(profession: OnBoardingProfessionViewModel) {
            // A profession whose sub-specialties are null or empty goes to the specialty screen;
            // any other goes to the sub-specialty screen.
            if (profession.userSubSpecialties.isNullOrEmpty()) {
                navigator.navigateToSpecialty(profession, true)
            } else {
                navigator.navigateToSubSpecialty(profession, true)
            }
        }

        override fun loadInterests() {
            val disposable = userRepository.fetchInterests()
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.mainThread)
                .doOnSubscribe {
                    // Confirm stays disabled after loading, because every item starts unselected
                    // and only onInterestToggled with a positive count enables it.
                    view?.disableConfirm()
                    view?.showLoading()
                }
                .subscribe({ interestsList ->
                    view?.showContent()
                    view?.setInterests(
                        interestsList.mapTo(ArrayList()) { interest ->
                            UserInterestViewModel(interest.id, interest.name, false)
                        }
                    )
                }, { throwable ->
                    view?.showContent()
                    // True offers a retry that calls loadInterests again.
                    handleError(throwable, true)
                })
            disposables.add(disposable)
        }

        override fun onContinue(profession: OnBoardingProfessionViewModel) {
            // Skipping navigates without calling updateTags, so no selection is saved.
            navigateNext(profession)
        }

        override fun onInterestToggled(item: UserInterestViewModel, count: Int) {
            // The count is the number of checked items. For example, unchecking the last checked
            // item gives 0 and disables confirm.
            if (count > 0) {
                view?.enableConfirm()
            } else {
                view?.disableConfirm()
            }
            // Tracked on every toggle, both checking and unchecking.
            Analytics.track(TapAnalyticsEvent.InterestSelected(item.id))
        }
    }

    private fun handleError(throwable: Throwable, withRetry: Boolean) {
        // A ResponseErrorException shows its mapped error; any other throwable is logged and shown
        // as an unknown error.
        when (throwable) {
            is ResponseErrorException -> {
                Timber.d(throwable.errorCode.toString())
                val apiError = ResponseHandler.errorFromCode(throwable.errorCode)
                view?.showError(apiError, withRetry)
            }

            else -> {
                Timber.d(throwable)
                view?.showError(ResponseHandler.errorFromThrowable(throwable), withRetry)
            }
        }
    }

    internal fun navigateNext(profession: OnBoardingProfessionViewModel) {
        // Enterprise users leave for another destination; all other users go to the all-done step.
        // Both paths finish this activity, so back does not return here.
        if (userRepository.plan == UserPlan.ENTERPRISE) {
            navigator.activity.navigate(Destination.SURGERIES_BFF)
            navigator.activity.finish()
        } else {
            val bundle = Bundle()
            // Only the profession status name is passed on, not the whole profession model.
            bundle.putString("EXTRA_PROFESSION_STATUS_NAME", profession.professionStatusName)
            val activity = navigator.activity
            val intent = Intent(activity, OnBoardingAllDoneActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent, null)
            activity.finish()
        }
    }
}
