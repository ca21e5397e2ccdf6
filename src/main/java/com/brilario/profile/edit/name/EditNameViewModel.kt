/*
 * Holds the edit-name form state and performs the name update. Both fields start from the cached
 * user and are changed by the screen's callbacks. confirmName sends trimmed values through the
 * repository on the io scheduler, delivering success or error on the main thread to the finish or
 * error handlers. Back navigation finishes the navigator's activity as cancelled, and onDestroy
 * cancels the coroutine scope and disposes pending updates.
 */
package com.brilario.profile.edit.name

import android.app.Activity

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.profile.ProfileNavigator

import io.reactivex.disposables.CompositeDisposable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class EditNameViewModel(val userRepository: UserRepositoryImpl, val schedulerProvider: SchedulerProvider,
                                 val navigator: ProfileNavigator, dispatchers: CoroutineDispatchers) :
        ViewModel() {
    /**
     * Starts empty when there is no cached user or the name is null.
     */
    val firstNameState: MutableState<String> = mutableStateOf(userRepository.getCachedUser()?.firstName.orEmpty())
    val lastNameState: MutableState<String> = mutableStateOf(userRepository.getCachedUser()?.lastName.orEmpty())
    /**
     * A fresh Job ties the scope's work to this view model so onDestroy can cancel it all at once.
     */
    val coroutineContext: CoroutineContext = kotlinx.coroutines.Job() + dispatchers.mainDispatcher
    val coroutineScope: CoroutineScope = CoroutineScope(coroutineContext)
    /**
     * Collects update subscriptions; once disposed, any later additions are disposed immediately.
     */
    val disposables = CompositeDisposable()
    val snackBarErrorState: SnackbarHostState = SnackbarHostState()

    fun onFirstNameTextChange(firstName: String) {
        firstNameState.value = firstName
    }

    fun onLastNameTextChange(lastName: String) {
        lastNameState.value = lastName
    }

    fun onBackPressed() {
        val activity = navigator.activity
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    /**
     * Trims only here, at submission, so the text fields keep whatever spacing the user typed.
     */
    fun confirmName(firstName: String, lastName: String, noInternetMessage: String, unknownErrorMessage: String) {
        val trimmedFirstName = firstName.trim()
        val trimmedLastName = lastName.trim()
        disposables.add(
                userRepository.updateName(trimmedFirstName, trimmedLastName)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.mainThread())
                        .subscribe(
                                FinishWithResultLambda(this)::invoke,
                                OnEditNameErrorLambda(this, noInternetMessage, unknownErrorMessage)::invoke))
    }

    /**
     * Cancelling the scope and disposing subscriptions stops a pending update from calling its
     * handlers after the screen is gone.
     */
    fun onDestroy() {
        coroutineScope.cancel()
        disposables.dispose()
    }
}
