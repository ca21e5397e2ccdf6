/*
 * Holds the terms screen's state and one-shot events and carries out its actions: showing the
 * EULA, opening the privacy notice, and accepting. The enabled flag is written into mutableUiState
 * from outside, for example by EulaCheckChangeListener, and the screen reads it back through
 * uiState. On acceptance, the stored invitation status goes to InvitationStatusUseCase, whose
 * callbacks either route the user on or emit an error event. A subscription it returns is disposed
 * when the view model is cleared.
 */
package com.brilario.welcome.termsandconditions

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brilario.analytics.AnalyticsManager
import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.user.invitations.ExNonInvitationStatus
import com.brilario.navigation.usecase.InvitationStatusUseCase
import com.brilario.navigation.usecase.NavigateToNextStepUseCase
import com.brilario.profile.privacy.PrivacyActivity
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The terms screen: the invitation it was opened with and whether its accept button is enabled. */
data class TermsAndConditionsUiState(val invitationStatus: ExNonInvitationStatus? = null, val enabled: Boolean = false)

sealed class TermsAndConditionsEvent {
    data class ShowError(val error: ApiErrorCode) : TermsAndConditionsEvent()

    /** Shows the EULA dialog, with its agree button when [show]. */
    data class ShowEula(val show: Boolean) : TermsAndConditionsEvent()
}

class TermsAndConditionsViewModel(
    private val invitationStatusUseCase: InvitationStatusUseCase,
    private val analytics: AnalyticsManager,
    private val navigateToNextStep: NavigateToNextStepUseCase,
) : ViewModel() {
    val mutableUiState = MutableStateFlow(TermsAndConditionsUiState())
    val uiState: StateFlow<TermsAndConditionsUiState> = mutableUiState
    /**
     * There is no replay and one spare buffer slot, so tryEmit succeeds without suspending while
     * the slot is free. An event emitted while no collector is subscribed is lost. A second event
     * is also lost if it comes before a slow collector has taken the first.
     */
    val events = MutableSharedFlow<TermsAndConditionsEvent>(extraBufferCapacity = 1)
    private val disposables = CompositeDisposable()

    fun openEula() {
        events.tryEmit(TermsAndConditionsEvent.ShowEula(true))
    }

    fun openPrivacyNotice() {
        // The router's activity serves as the context, so the privacy screen opens on top of the
        // activity the router currently holds.
        val activity = navigateToNextStep.router.activity
        activity.startActivity(Intent(activity, PrivacyActivity::class.java))
    }

    /** An invited user goes on to registration with the invitation; a signed-in one to the next step. */
    fun acceptEula() {
        // invitationStatus stays null until something sets it and is passed on as is. The call may
        // return null, and then nothing is tracked; a non-null disposable is kept so that
        // onCleared can cancel a request still in flight.
        invitationStatusUseCase(
            mutableUiState.value.invitationStatus,
            onRegister = { navigateToNextStep.router.openRegistration(it, it.email) },
            onSignedIn = { navigateToNextStep(it) },
            onError = { events.tryEmit(TermsAndConditionsEvent.ShowError(it)) },
        )?.let { disposables.add(it) }
    }

    override fun onCleared() = disposables.clear()
}

class TermsAndConditionsViewModelFactory(
    private val invitationStatusUseCase: InvitationStatusUseCase,
    private val analytics: AnalyticsManager,
    private val navigateToNextStep: NavigateToNextStepUseCase,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TermsAndConditionsViewModel(invitationStatusUseCase, analytics, navigateToNextStep) as T
}
