/*
 * Drives the sub-specialty screen: it holds the attached view, collects subscriptions, turns API
 * failures into view errors and saves the chosen sub-specialties. Every view call is null-safe, so
 * no feedback shows unless view has been set. Saving runs on the io scheduler and reports back on
 * the main thread, where success sets RESULT_OK on the activity and finishes it.
 */
package com.brilario.profile.edit.subspecialty

import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHandler
import android.app.Activity
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.profile.edit.subspecialty.model.SubSpecialtyViewModel
import com.brilario.profile.ProfileNavigator
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.i0
import timber.log.Timber

class SubSpecialtyPresenter(
    internal val userRepository: UserRepositoryImpl,
    internal val schedulerProvider: SchedulerProviderImpl,
    private val profile: ProfileNavigator,
    private val mapper: i0
) {
    internal var view: SubSpecialtyView? = null

    /**
     * Each save subscription is added here so it can be disposed together with the others.
     */
    internal val disposables = CompositeDisposable()

    /**
     * A ResponseErrorException is mapped through its code to an ApiErrorCode, shown with isFatal
     * as given, and loading is hidden. Any other error is logged and rethrown wrapped in
     * IllegalStateException, so code placed after this call does not run for it.
     */
    internal fun handleError(error: Throwable, isFatal: Boolean) {
        when (error) {
            is ResponseErrorException -> {
                val code = error.errorCode
                Timber.d("$code")

                val apiErrorCode = ResponseHandler.errorFromCode(code)

                view?.showError(apiErrorCode, isFatal)

                view?.hideLoading()
            }
            else -> {
                Timber.e(error)
                throw IllegalStateException(error)
            }
        }
    }

    /**
     * Saves the picked sub-specialties on the user, with the profession status and their parent
     * specialty. While saving, errors are cleared and loading shows; on success the screen reports
     * RESULT_OK and closes, and an API error leaves confirm enabled for another try.
     */
    internal fun confirmSubSpecialties(
        selectedItems: List<SubSpecialtyViewModel>,
        professionStatusUuid: String?,
        parentSpecialtyUuid: String?
    ) {
        // The repository gets null as its first argument, both parent ids as given (possibly
        // null), and the selected items' uuids in list order.
        disposables.add(
            userRepository.updateOnboardingProfile(
                null,
                professionStatusUuid,
                parentSpecialtyUuid,
                selectedItems.map { it.uuid }
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .doOnSubscribe { ShowLoadingAction(this).invoke(it) }
                .subscribe({
                    profile.activity.setResult(Activity.RESULT_OK)
                    profile.activity.finish()
                }, { NonFatalErrorConsumer(this).invoke(it) })
        )
    }
}
