/*
 * Validates, gates and submits the create-account form. signUp recomputes both invalid flags from
 * uiState on every click and stops when either field is invalid. When offline, it emits a
 * no-connection message. On the first valid online attempt it emits ShowEulaEvent instead of
 * registering. After that it registers the user, reads the cached user and passes it to
 * navigateToNextStep. A null cached user makes the Maybe complete empty, which navigates with
 * null.
 */
package com.brilario.welcome.createaccount.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brilario.R
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.navigation.usecase.NavigateToNextStepUseCase
import com.brilario.welcome.ValidatorHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** What the IAM create-account form shows: its fields and which of them were refused. */
data class CreateAccountUiState(
    val email: String = "",
    val password: String = "",
    val isEmailInvalid: Boolean = false,
    val isPasswordInvalid: Boolean = false,
)

/**
 * The IAM create-account form. Sign-up checks the fields, asks for the EULA once (accepting it
 * sends sign-up again), then registers and goes on to the next step.
 */
class CreateAccountViewModel(
    private val userRepository: UserRepositoryImpl,
    private val schedulers: SchedulerProvider,
    private val network: ConnectivityChecker,
    private val navigateToNextStep: NavigateToNextStepUseCase,
) : ViewModel() {
    val uiState = MutableStateFlow(CreateAccountUiState())
    /**
     * The one extra buffer slot lets tryEmit succeed while a collector is still handling an
     * earlier event. If that slot is already full, tryEmit returns false and the new event is
     * dropped.
     */
    val events = MutableSharedFlow<CreateAccountEvent>(extraBufferCapacity = 1)

    /** The invitation the screen was opened with, or null. */
    var invitation: String? = null
    /**
     * This flag is set on the first valid, online click. The next SignUpClick, which accepting the
     * EULA sends, then goes straight to registration. It is never reset, so this view model asks
     * for the EULA once.
     */
    private var eulaShown = false
    private val disposables = CompositeDisposable()

    /**
     * when is used as an expression over the sealed class, so adding an action needs a branch
     * here.
     */
    fun onAction(action: CreateAccountAction) = when (action) {
        CreateAccountAction.SignUpClick -> signUp()
    }

    private fun signUp() {
        val state = uiState.value
        val emailInvalid = !ValidatorHelper.isEmailValid(state.email)
        val passwordInvalid = !ValidatorHelper.isNewAccountPasswordValid(state.password)
        // Both flags are written before any branch. A valid field therefore clears its error even
        // when the other field is still invalid.
        uiState.update { it.copy(isEmailInvalid = emailInvalid, isPasswordInvalid = passwordInvalid) }
        when {
            // With invalid input nothing else happens; the field errors set above are the only
            // feedback.
            emailInvalid || passwordInvalid -> Unit
            !network.isOnline() -> events.tryEmit(CreateAccountEvent.ShowStringResourceEvent(R.string.no_internet_connection))
            !eulaShown -> {
                eulaShown = true
                events.tryEmit(CreateAccountEvent.ShowEulaEvent)
            }
            else -> userRepository.registerNewUser(state.email, state.password, false)
                .andThen(io.reactivex.Maybe.fromCallable { userRepository.getCachedUser() })
                .subscribeOn(schedulers.io()).observeOn(schedulers.mainThread)
                .subscribe({ navigateToNextStep(it) }, {
                    // Any failure in registration or in reading the cached user shows an alert
                    // whose action runs sign-up again. eulaShown is already true by then, so the
                    // retry registers directly.
                    events.tryEmit(CreateAccountEvent.ShowAlertEvent { onAction(CreateAccountAction.SignUpClick) })
                }, { navigateToNextStep(null) }).addTo(disposables)
        }
    }

    /**
     * clear disposes a request still in flight when the view model is destroyed.
     */
    override fun onCleared() = disposables.clear()
}

/**
 * Returns a new CreateAccountViewModel for whatever class is asked for. The unchecked cast holds
 * only when that class is CreateAccountViewModel.
 */
class CreateAccountViewModelFactory(
    private val userRepository: UserRepositoryImpl,
    private val schedulers: SchedulerProvider,
    private val network: ConnectivityChecker,
    private val navigateToNextStep: NavigateToNextStepUseCase,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CreateAccountViewModel(userRepository, schedulers, network, navigateToNextStep) as T
}
