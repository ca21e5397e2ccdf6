/*
 * Builds the welcome screen from viewModel.uiState and hands WelcomeScreen callbacks that read
 * activity.viewModel when they fire. The sign-in and login callbacks check connectivity before
 * navigating or pushing a ScreenState onto eventFlow. Choosing an endpoint takes two steps:
 * selection records currentEndpoint and, for COMMIT or FREETEXT, just shows the custom input. The
 * custom URL callback then persists a URL only while one of those two is current. Each stored base
 * URL is followed by clearing cached data and emitting Ready.
 */
package com.brilario.welcome.welcome

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.preference.PreferenceManager
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.firebase.EventLogger
import com.brilario.core.firebase.FirebaseEvent
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType
import com.brilario.welcome.createaccount.CreateAccountActivity

/**
 * Gerenciando a tela Principal
 */
class WelcomeContentLambda(
    val viewModel: WelcomeViewModel,
    val activity: WelcomeActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The screen is recomposed whenever uiState emits a new value.
        run {
            // states is a State holder rather than a snapshot, so WelcomeScreen reads the latest
            // view state through it.
            val states = viewModel.uiState.collectAsState()
            WelcomeScreen(
                Modifier,
                states,
                {
                    val screenViewModel = activity.viewModel
                    // The button's label string doubles as the screen name sent with the tap
                    // event.
                    val screenName = activity.getString(R.string.welcome_page_create_account_button)
                    EventLogger.startAnalyticsEvent(FirebaseEvent.CREATE_ACCOUNT)
                    androidx.activity.Analytics.track(
                        TapAnalyticsEvent.WelcomeCreateAccountInstance(
                            screenName
                        )
                    )
                    val hostActivity = screenViewModel.navigator.activity
                    // The new screen is launched from the navigator's activity, with a null
                    // options bundle.
                    hostActivity.startActivity(Intent(hostActivity, CreateAccountActivity::class.java), null)
                },
                DoximityClickHandler(
                    viewModel = activity.viewModel
                ),
                DoximityHelpClickHandler(
                    viewModel = activity.viewModel
                ),
                {
                    androidx.activity.Analytics.track(
                        TapAnalyticsEvent.WelcomeGoogleAccountInstance()
                    )
                    val online = activity.viewModel.connectionManager.isOnline()
                    val MutableSharedFlow = activity.viewModel.eventFlow
                    // Offline taps never navigate; they only emit Failed, while online ones emit
                    // Initial.
                    if(online)
                        MutableSharedFlow.tryEmit(ScreenState.Initial)
                     else
                        MutableSharedFlow.tryEmit(ScreenState.Failed)
                },
                {
                    // One generated UUID is shared by the tap event and the OAuth login, so both
                    // carry the same value.
                    val uuid: String = activity.viewModel.uuidGenerator.generateRandomUuid().toString()
                    androidx.activity.Analytics.track(
                        TapAnalyticsEvent.WelcomeLoginInstance(
                            uuid
                        )
                    )
                    val online = activity.viewModel.connectionManager.isOnline()
                    val MutableSharedFlow = activity.viewModel.eventFlow
                    // When offline, Failed is emitted instead and no login opens.
                    if(online)
                        with(activity.viewModel.navigator) { openOAuthLogin(uuid, false) }
                    else
                        MutableSharedFlow.tryEmit(ScreenState.Failed)
                },
                { endpoint  ->
                    val screenViewModel = activity.viewModel
                    // Two successive writes: this copy stores the endpoint, and the following copy
                    // reads it back, so currentEndpoint survives the visibility change.
                    screenViewModel.uiState.value =
                        screenViewModel.uiState.value.copy(currentEndpoint = endpoint)
                    when(endpoint){
                        // COMMIT and FREETEXT persist nothing here; they only reveal the custom
                        // input, leaving the stored URL to the custom URL callback.
                        EnvironmentType.COMMIT
                        , EnvironmentType.FREETEXT ->{
                            screenViewModel.uiState.value= screenViewModel.uiState.value.copy(
                                customEndpointInputVisible = true
                            )
                        }
                        else -> {
                            // Any other endpoint hides the input and takes effect at once with its
                            // own baseUrl.
                            screenViewModel.uiState.value= screenViewModel.uiState.value.copy(
                                customEndpointInputVisible = false
                            )
                            // commit() writes synchronously, so the new base URL is stored before
                            // cached data is cleared and Ready is emitted.
                            // The default preferences under CURRENT_ENVIRONMENT are where
                            // EnvironmentPreferences reads the base URL.
                            PreferenceManager.getDefaultSharedPreferences(activity)
                                .edit()
                                .putString("CURRENT_ENVIRONMENT",endpoint.baseUrl)
                                .commit()
                            screenViewModel.cleanDataUseCase.execute()
                            screenViewModel.eventFlow.tryEmit(ScreenState.Ready)
                        }
                    }

                },
                { customUrl  ->
                   val screenViewModel = activity.viewModel
                   // Acts only while COMMIT or FREETEXT is current, so the selection callback must
                   // have run first; any other endpoint ignores the text.
                   when(screenViewModel.uiState.value.currentEndpoint){
                       EnvironmentType.COMMIT
                       , EnvironmentType.FREETEXT ->{
                           // Both cases use COMMIT's baseUrl as a format pattern with customUrl
                           // substituted, so FREETEXT yields the same result as COMMIT for the
                           // same text.
                           PreferenceManager.getDefaultSharedPreferences(activity)
                               .edit()
                               .putString("CURRENT_ENVIRONMENT", EnvironmentType.COMMIT.baseUrl.format(customUrl))
                               .commit()
                           screenViewModel.cleanDataUseCase.execute()
                           screenViewModel.eventFlow.tryEmit(ScreenState.Ready)
                       }
                       else -> {}
                   }
                },
                )
        }
    }

}
