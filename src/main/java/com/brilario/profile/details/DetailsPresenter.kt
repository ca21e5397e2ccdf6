/*
 * Loads the signed-in user's profile for DetailsView and opens the edit screens it asks for. The
 * activity sets view and then calls subscribeToUserProfile, which keeps the subscription in
 * disposable for the activity to dispose. All view callbacks use null-safe calls, so a detached
 * view is skipped. onEditRequested checks connectivity, reads the cached user and passes its
 * fields to ProfileNavigator. For the profession edit it starts EditProfessionActivity itself
 * instead.
 */
package com.brilario.profile.details

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.animation.core.ErrorReporter
import com.brilario.bff.SwitchRunnable
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.exception.CoreException
import com.brilario.core.firebase.EventLogger
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.profile.ProfileNavigator
import com.brilario.profile.edit.profession.EditProfessionActivity
import com.brilario.profile.model.ProfileEditField
import com.brilario.profile.model.mapper.ProfileViewModelMapper
import io.reactivex.disposables.Disposable
import timber.log.Timber

class DetailsPresenter(
    private val userRepository: UserRepositoryImpl,
    private val schedulers: SchedulerProvider,
    private val navigator: ProfileNavigator,
    private val profileViewModelMapper: ProfileViewModelMapper,
    private val apiClient: ConnectivityChecker,
) {

    /**
     * Null until the activity attaches itself, and null again after onDestroy.
     */
    var view: DetailsView? = null
    /**
     * Replaced on each subscribeToUserProfile call; the activity disposes it in onDestroy.
     */
    var disposable: Disposable? = null

    fun onEditRequested(editField: ProfileEditField) {
        // Offline taps show the no-internet message and never open an editor.
        if (!apiClient.isOnline()) {
            view?.showNoInternetMessage()
            return
        }

        // If no user is cached, every branch below does nothing, because each one runs inside
        // cachedUser?.let.
        val cachedUser = userRepository.getCachedUser()

        when (editField) {
            ProfileEditField.EDIT_NAME -> cachedUser?.let {
                navigator.navigateToEditName(
                    firstName = it.firstName,
                    lastName = it.lastName,
                )
            }
            ProfileEditField.EDIT_PROFESSION -> cachedUser?.let {
                val professionUuid = it.profession.uuid
                val bundle = Bundle()
                bundle.putString("EXTRA_CURRENT_PROFESSION_UUID", professionUuid)
                val activity: ComponentActivity = navigator.activity
                val intent = Intent(activity, EditProfessionActivity::class.java)
                intent.putExtras(bundle)
                // Passes the current profession uuid under EXTRA_CURRENT_PROFESSION_UUID;
                // DetailsActivity reloads when this returns RESULT_OK but shows no snackbar for
                // code 1007.
                activity.startActivityForResult(intent, 1007)
            }
            ProfileEditField.EDIT_PROFESSION_STATUS -> cachedUser?.let {
                navigator.navigateToEditProfessionStatus(
                    professionStatusLabel = it.professionStatusLabel,
                    specialtyLabel = it.specialtiesLabel,
                    subSpecialtyLabel = it.subSpecialtiesLabel,
                    professionUuid = it.profession.uuid,
                    professionStatusUuid = it.professionStatus.uuid,
                )
            }
            ProfileEditField.EDIT_SPECIALTY -> cachedUser?.let {
                // Passes the first specialty's uuid, or null when the user has none.
                navigator.navigateToEditSpecialty(
                    specialtyLabel = it.specialtiesLabel,
                    subSpecialtyLabel = it.subSpecialtiesLabel,
                    professionUuid = it.profession.uuid,
                    professionStatusUuid = null,
                    specialtyUuid = it.userSpecialties.firstOrNull()?.uuid,
                )
            }
            ProfileEditField.EDIT_SUBSPECIALTIES -> cachedUser?.let { user ->
                if (user.userSpecialties.isEmpty()) {
                    // With no specialty there is no uuid to pass, so the no-internet message is
                    // shown instead of navigating.
                    view?.showNoInternetMessage()
                } else {
                    navigator.navigateToEditSubspecialty(
                        subSpecialtyLabel = user.subSpecialtiesLabel,
                        professionUuid = null,
                        professionStatusUuid = null,
                        specialtyUuid = user.userSpecialties.first().uuid,
                        subspecialtiesUuids = ArrayList(user.userSubSpecialties.map { it.uuid }),
                    )
                }
            }
        }
    }

    fun subscribeToUserProfile() {
        // doOnSubscribe runs on the calling thread as the subscription starts, so the loader shows
        // before any data arrives; results are then delivered on the main thread.
        disposable = userRepository.observeUser()
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.computation())
            .doOnSubscribe { view?.showLoading() }
            .doAfterTerminate(SwitchRunnable(this, 6))
            .subscribe(
                { userModel ->
                    view?.let {
                        // An emitted user with an empty userId shows the no-internet message
                        // instead of a profile; in both cases the loader is hidden afterwards.
                        if (userModel.userId.isNotEmpty()) {
                            it.showProfile(profileViewModelMapper.toProfileViewModel(userModel))
                        } else {
                            it.showNoInternetMessage()
                        }

                        it.hideLoading()
                    }
                },
                { throwable ->
                    (throwable as? CoreException)?.let {
                        // Only a CoreException is handled as a load failure: the view shows the
                        // message and drops its loader, and the exception goes to the crashlytics
                        // logger when it is present, ErrorReporter, EventLogger and Timber.
                        view?.run {
                            showNoInternetMessage()
                            hideLoading()
                        }
                        val crashlytics = EventLogger.crashlytics
                        crashlytics?.recordException(it)
                        ErrorReporter.report(it.message, ", Data: Exception at subscribeToUserProfile()", false)
                        crashlytics?.log("Exception at subscribeToUserProfile()")
                        EventLogger.log("Exception at subscribeToUserProfile()")
                        Timber.e(it, "Exception at subscribeToUserProfile()")
                    } ?: run {
                        // Any other error sends the user to the welcome screen, and hideLoading is
                        // not called on this path.
                        navigator.navigateToWelcome()
                    }
                },
            )
    }
}
