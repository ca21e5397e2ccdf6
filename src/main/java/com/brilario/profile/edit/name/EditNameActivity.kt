/*
 * Hosts the edit-name screen: it renders the Compose content bound to view model state, forwards
 * edits and confirm taps to the view model, and tracks analytics for taps and screen views. The
 * view model factory is assembled at the end of onCreate from the profile and app components, and
 * the view model is created lazily from it on first access. Cleanup of pending updates runs on
 * destroy only when the activity is not being recreated.
 */
package com.brilario.profile.edit.name

import android.app.Activity
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.brilario.R
import com.brilario.analytics.generated.instances.ButtonTapEvents
import com.brilario.analytics.generated.instances.ScreenViewEvents
import com.brilario.core.compose.theme.ThemedButton
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies

internal class EditNameActivity : AppCompatActivity() {

    /**
     * Lazily created on first read using factory, so that read must come after onCreate assigns
     * factory; an earlier read throws because the lateinit field is still unset.
     */
    private val viewModel by viewModels<EditNameViewModel> { factory }

    lateinit var factory: EditNameViewModelFactory

    val screenViewEvent = ScreenViewEvents.EditName()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ThemedButton.button {
                Content(
                        firstNameText = viewModel.firstNameState,
                        lastNameText = viewModel.lastNameState,
                        snackBarErrorState = viewModel.snackBarErrorState,
                        onFirstNameTextChange = viewModel::onFirstNameTextChange,
                        onLastNameTextChange = viewModel::onLastNameTextChange,
                        onToolbarBackClick = viewModel::onBackPressed,
                        onConfirmNameClick = {
                            androidx.activity.Analytics.track(ButtonTapEvents.ConfirmName())
                            viewModel.confirmName(
                                    viewModel.firstNameState.value,
                                    viewModel.lastNameState.value,
                                    applicationContext.getString(R.string.no_internet_connection),
                                    applicationContext.getString(R.string.unknown_error))
                        })
            }
        }
        // Back presses set the result to defaultResultCode, so the caller sees a cancellation.
        addBackPressedCallback({ setResult(defaultResultCode) }, true)
        val activityModule = ActivityModule(this)
        val appComponent = androidx.compose.foundation.text.l0.appComponent(applicationContext)
        val profileComponent = ProfileDependencies(activityModule, appComponent)
        val component = profileComponent.appComponent
        val userRepository = component.getUserRepository()
        // Throws a NullPointerException if the component returned null, rather than passing null
        // into the factory.
        dagger.internal.Preconditions.checkNotNullFromComponent(userRepository)
        val schedulerProvider = component.getScheduler()
        dagger.internal.Preconditions.checkNotNullFromComponent(schedulerProvider)
        factory = EditNameViewModelFactory(userRepository, schedulerProvider, profileComponent.provideProfileFactory(), CoroutineDispatchers())
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning to this screen counts as another view.
        androidx.activity.Analytics.track(screenViewEvent)
    }

    override fun onDestroy() {
        // Disposes pending name updates before the activity is torn down, unless it is being recreated.
        if (!isChangingConfigurations) viewModel.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * RESULT_CANCELED, the result reported when the user backs out.
         */
        const val defaultResultCode = Activity.RESULT_CANCELED
    }
}
