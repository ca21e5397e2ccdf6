package com.brilario.onboarding.steps.name

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

import com.brilario.core.api.ApiErrorCode
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.data.configuration.local.LocalConfigurationStore
import com.brilario.domain.user.UserModel
import com.brilario.domain.user.UserRepository
import com.brilario.onboarding.OnBoardingNavigator

/**
 * Backs the onboarding name step. It holds the editable names, shows update errors in a snackbar
 * and moves on to the profession step once the user is updated.
 */
class OnBoardingNameViewModel(
    val userRepository: UserRepository,
    val schedulerProvider: SchedulerProvider,
    val navigator: OnBoardingNavigator,
    val configurationSettings: LocalConfigurationStore,
    dispatchers: CoroutineDispatchers
) : ViewModel() {

    /**
     * We store the first and last name of the user
     */
    val firstNameState = mutableStateOf(userRepository.getCachedUser()?.firstName ?: "")

    val lastNameState = mutableStateOf(userRepository.getCachedUser()?.lastName ?: "")

    /**
     * Coroutine context for the ViewModel to be used with [CoroutineScope]
     */
    private val coroutineContext: CoroutineContext = SupervisorJob() + dispatchers.mainDispatcher

    /**
     * A [CoroutineScope] to deal with suspend functions calls from the Composable compatible with a local cancellable [CoroutineContext]
     */
    val coroutineScope: CoroutineScope = CoroutineScope(coroutineContext)

    /**
     * To be able to display snack bar messages from view model we need to hold in a object
     */
    val snackBarHostState = SnackbarHostState()

    /**
     * Used to clear [io.reactivex.disposables.Disposable] executed inside the view model
     */
    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        coroutineScope.cancel()
        super.onCleared()
    }

    /**
     * Called when the user was updated, moves on to the profession step
     */
    fun onUserUpdated(user: UserModel) {
        navigator.navigateToProfession(false)
    }

    /**
     * Called when updating the user failed: logs the error and shows a message in the snack bar,
     * errors that are not a [ResponseErrorException] are rethrown
     */
    fun onUpdateError(err: Throwable, noInternetMessage: String, defaultErrorMessage: String) {
        when (err) {
            is ResponseErrorException -> {
                val errCode = err.errorCode
                Timber.d(errCode.toString())
                // Only NO_INTERNET gets its own message; every other mapped code falls back to the
                // default message.
                val apiErrorCode = ResponseHandler.errorFromCode(errCode)
                Timber.d(apiErrorCode.code.toString())
                when (apiErrorCode) {
                    ApiErrorCode.NO_INTERNET -> {
                        showErrorInSnackBar(noInternetMessage)
                    }
                    else -> {
                        showErrorInSnackBar(defaultErrorMessage)
                    }
                }
            }
            else -> {
                Timber.d(err)
                // The original error is kept as the cause of the rethrown one.
                throw IllegalStateException(err)
            }
        }
    }

    private fun showErrorInSnackBar(message: String) {
        // showSnackbar suspends until the snackbar is dismissed, and the host shows one at a time.
        // Errors raised close together are therefore shown in turn rather than replacing each
        // other. Launching on the view model's scope lets non-suspending code call this.
        coroutineScope.launch {
            snackBarHostState.showSnackbar(message = message)
        }
    }
}
