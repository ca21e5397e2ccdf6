/*
 * Shows the onboarding name form in Compose and, on confirm, looks up the user by the trimmed
 * names, passing the result or error to the view model. The view model comes from a factory that
 * onCreate builds from the onboarding component. Back press and toolbar back both leave for the
 * procedures screen in a fresh task. Each resume records an A/B test impression and, unless
 * finishing, a screen view.
 */
package com.brilario.onboarding.steps.name

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.Analytics
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import com.brilario.R
import com.brilario.analytics.generated.instances.AbTestImpressionEvent
import com.brilario.analytics.generated.instances.AnalyticsEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.compose.theme.ThemedButton
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.configuration.local.LocalConfigurationStore
import com.brilario.onboarding.di.OnBoardingActivityModule
import com.brilario.onboarding.di.OnboardingComponent
import com.brilario.onboarding.steps.findprocedures.FindYourProceduresActivity

class OnBoardingNameActivity : AppCompatActivity() {

    private val analyticsScreen = AnalyticsEvents.NameScreenAnalytics()
    /**
     * Set near the end of onCreate; viewModels calls factoryProducer only when viewModel is first
     * read, so that first read must come after this is assigned.
     */
    lateinit var factory: OnBoardingNameViewModelFactory

    private val viewModel: OnBoardingNameViewModel by viewModels(
        factoryProducer = { factory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs a back-button event with this screen's page name, then leaves the same way the
        // toolbar back does.
        addBackPressedCallback({
            Analytics.track(AnalyticsEvent.BackButton(analyticsScreen.pageName))
            navigateToFindProcedures()
        }, true)
        setContent {
            ThemedButton {
                // Progress is one sixth, about 0.167. Text changes write straight into the view
                // model's state holders. On confirm, names are trimmed, so "  Ann " is sent as
                // "Ann". The lookup runs on the io scheduler and results arrive on the main
                // thread. The disposable joins viewModel.disposables so it is released with them.
                // Error strings are read before subscribing.
                OnBoardingNameScreen(
                    progress = 1f / 6f,
                    headerTextRes = R.string.onboarding_name_form_title,
                    firstNameText = viewModel.firstNameState,
                    lastNameText = viewModel.lastNameState,
                    snackBarErrorState = viewModel.snackBarHostState,
                    onFirstNameTextChange = { viewModel.firstNameState.value = it },
                    onLastNameTextChange = { viewModel.lastNameState.value = it },
                    onToolbarBackClick = {
                        navigateToFindProcedures()
                    },
                    onConfirmNameClick = {
                        Analytics.track(AnalyticsEvent.NameNextEvent())

                        val firstName = viewModel.firstNameState.value
                        val lastName = viewModel.lastNameState.value

                        val noInternetError = applicationContext.getString(R.string.no_internet_connection)
                        val unknownError = applicationContext.getString(R.string.unknown_error)
                        val disposable = viewModel.userRepository.observeUserBy(firstName.trim(), lastName.trim())
                                .subscribeOn(viewModel.schedulerProvider.io())
                                .observeOn(viewModel.schedulerProvider.mainThread)
                                .subscribe(
                                        { updatedUser ->
                                            viewModel.onUserUpdated(updatedUser)
                                        },
                                        {
                                            // An API error with the NO_INTERNET code shows the
                                            // no-internet message, every other API error the
                                            // generic one (see onUpdateError).
                                            viewModel.onUpdateError(it, noInternetError, unknownError)
                                        }
                                )
                        viewModel.disposables.add(disposable)
                    }
                )
            }
        }

        // Builds the onboarding component from this activity's module and the app component, then
        // feeds its dependencies and build() result into the view model factory.
        OnboardingComponent(OnBoardingActivityModule(this), l0.appComponent(applicationContext)).apply {
            this@OnBoardingNameActivity.factory = OnBoardingNameViewModelFactory(
                dependencies.getUserRepository(),
                dependencies.getScheduler(),
                build(),
                LocalConfigurationStore(dependencies.getContext()),
                CoroutineDispatchers()
            )
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK removes the current task, this screen included, so back cannot
     * return here; NO_ANIMATION skips the transition. Reading the navigator touches viewModel, so
     * factory must already be set.
     */
    private fun navigateToFindProcedures() {
        val activity = viewModel.navigator.activity
        val intent = Intent(activity, FindYourProceduresActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
        )
        activity.startActivity(intent, null)
        activity.finish()
    }

    override fun onResume() {
        super.onResume()
        // Sends the stored USER_UUID, or an empty string when it is absent, together with the
        // skip-button flag as text.
        Analytics.track(
            AbTestImpressionEvent(
                viewModel.configurationSettings.preferences.getString("USER_UUID", "") ?: "",
                viewModel.configurationSettings.skipButtonEnabled.toString()
            )
        )
        // Skipped while finishing, for example after navigateToFindProcedures has called finish,
        // so a screen that is leaving is not logged as viewed.
        if (!isFinishing) {
            Analytics.track(
                analyticsScreen
            )
        }
    }
}
