package com.brilario.welcome.welcome

import android.content.Intent
import androidx.compose.runtime.Composer
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvent3
import com.brilario.core.firebase.EventLogger
import com.brilario.core.firebase.FirebaseEvent
import com.brilario.data.sharedpreferences.EndpointSharedPreferencesManager.Endpoint
import com.brilario.welcome.createaccount.CreateAccountActivity

/**
 * Gerenciando a tela Principal
 */
class WelcomeContentLambda(
    val viewModel: WelcomeViewModel,
    val activity: WelcomeActivity
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed : Int
    ) : Unit {
        // The screen is rebuilt unless changed reports no change and the composer allows skipping.
        // In that case the whole group is skipped.
        if ((changed and 11) != 2 || !composer.skipping) {
            val states = androidx.activity.r.Q(viewModel.uiState, composer)
            WelcomeScreen(
                null,
                states,
                {
                    // Logs the create-account event, then starts CreateAccountActivity from the
                    // navigator's host activity rather than from this activity.
                    val screenViewModel = activity.viewModel
                    val screenName = activity.getString(R.string.welcome_page_create_account_button)
                    EventLogger.startAnalyticsEvent(FirebaseEvent.CREATE_ACCOUNT)
                    androidx.activity.p.Y(
                        AnalyticsEvent3.WelcomeCreateAccountInstance(
                            screenName
                        )
                    )
                    val hostActivity = screenViewModel.navigator.activity
                    hostActivity.startActivity(Intent(hostActivity, CreateAccountActivity::class.java), null)
                },
                DoximityClickHandler(
                    viewModel = activity.viewModel
                ),
                DoximityHelpClickHandler(
                    viewModel = activity.viewModel
                ),
                {
                    androidx.activity.p.Y(
                        AnalyticsEvent3.WelcomeGoogleAccountInstance()
                    )
                    // Google sign-in does not navigate here. It only emits Initial when online or
                    // Failed when offline, and the tryEmit result is ignored, so a rejected emit
                    // is lost.
                    val online = activity.viewModel.connectionManager.isOnline()
                    val MutableSharedFlow = activity.viewModel.eventFlow
                    if(online)
                        MutableSharedFlow.tryEmit(ScreenState.Initial)
                     else
                        MutableSharedFlow.tryEmit(ScreenState.Failed)
                },
                {
                    // The same uuid goes to the analytics event and to startLogin. When offline,
                    // the event is still logged but login never starts.
                    val uuid: String = activity.viewModel.uuidGenerator.generateRandomUuid().toString()
                    androidx.activity.p.Y(
                        AnalyticsEvent3.WelcomeLoginInstance(
                            uuid
                        )
                    )
                    val online = activity.viewModel.connectionManager.isOnline()
                    val MutableSharedFlow = activity.viewModel.eventFlow
                    if(online)
                        with(activity.viewModel.navigator) { startLogin(uuid, false) }
                    else
                        MutableSharedFlow.tryEmit(ScreenState.Failed)
                },
                { endpoint  ->
                    val screenViewModel = activity.viewModel
                    // currentEndpoint is stored first because the custom-URL handler below reads
                    // it to decide whether to act.
                    screenViewModel.uiState.value =
                        screenViewModel.uiState.value.copy(currentEndpoint = endpoint)
                    // COMMIT and FREETEXT need user input, so they only reveal the input field.
                    // Their preference is written later by the custom-URL handler.
                    when(endpoint){
                        Endpoint.COMMIT
                        , Endpoint.FREETEXT ->{
                            screenViewModel.uiState.value= screenViewModel.uiState.value.copy(
                                customEndpointInputVisible = true
                            )
                        }
                        else -> {
                            screenViewModel.uiState.value= screenViewModel.uiState.value.copy(
                                customEndpointInputVisible = false
                            )
                            // commit() writes synchronously, so the new base URL is stored before
                            // cached data is cleared and Ready is emitted.
                            screenViewModel.endpointSharedPreferences
                                .preferences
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
                   // Custom input is ignored unless COMMIT or FREETEXT is the current endpoint.
                   when(screenViewModel.uiState.value.currentEndpoint){
                       Endpoint.COMMIT
                       , Endpoint.FREETEXT ->{
                           // Both cases use COMMIT's baseUrl as a format pattern filled with
                           // customUrl. If the pattern has no placeholder, customUrl is ignored.
                           screenViewModel.endpointSharedPreferences
                               .preferences
                               .edit()
                               .putString("CURRENT_ENVIRONMENT", Endpoint.COMMIT.baseUrl.format(customUrl))
                               .commit()
                           screenViewModel.cleanDataUseCase.execute()
                           screenViewModel.eventFlow.tryEmit(ScreenState.Ready)
                       }
                       else -> {}
                   }
                },
                composer,
                0,
                1
                )
        }
        else
            composer.skipToGroupEnd()
    }

}
