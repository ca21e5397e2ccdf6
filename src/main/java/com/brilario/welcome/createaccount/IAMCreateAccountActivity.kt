/*
 * Runs the account-creation screen. It builds the view model's factory from the application and
 * activity components, renders the Compose content, and turns the view model's one-off events into
 * snackbars, EULA dialog changes, navigation or closing. Launch extras for an invitation status
 * and a prefilled e-mail are read through delegates and pushed into the view model's UI state on
 * every resume. The EULA dialog calls back through EulaCallbacks, and its create-account click
 * becomes a sign-up action. viewModelFactory must be assigned in onCreate before viewModel is
 * first read, because the viewModels lookup only reads the factory on that first access.
 */
package com.brilario.welcome.createaccount

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.google.android.material.snackbar.Snackbar
import com.brilario.MainApplication
import com.brilario.analytics.AnalyticsManager
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.generated.instances.ScreenViewEvents
import com.brilario.core.compose.theme.AppTheme
import com.brilario.core.extensions.BundleExtraDelegate
import com.brilario.core.extensions.closeActivity
import com.brilario.core.extensions.handleBackPress
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.firebase.ScreenName
import com.brilario.core.firebase.ScreenTracker
import com.brilario.core.views.BaseDialogFragment
import com.brilario.domain.user.invitations.ExNonInvitationStatus
import com.brilario.injection.ActivityComponent
import com.brilario.injection.ActivityContextModule
import com.brilario.launch.LaunchNavigator
import com.brilario.navigation.usecase.NavigateToNextStepUseCase
import com.brilario.welcome.createaccount.viewmodel.CreateAccountAction
import com.brilario.welcome.createaccount.viewmodel.CreateAccountEvent
import com.brilario.welcome.createaccount.viewmodel.CreateAccountViewModel
import com.brilario.welcome.createaccount.viewmodel.CreateAccountViewModelFactory
import com.brilario.welcome.eula.EulaCallbacks
import com.brilario.welcome.eula.EulaDialogFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty

class IAMCreateAccountActivity : AppCompatActivity(), EulaCallbacks {

    private val screenAnalytics = ScreenViewEvents.CreateAccountScreenView()

    // Reads the invitation status passed in the launching intent's extras
    private val invitationStatusDelegate = BundleExtraDelegate { thisRef: Activity, _: KProperty<*> ->
        val value = thisRef.intent.extras?.get("invitation_status")
        // Only null or a UserCanRegister gets through. An extra of any other type throws instead
        // of quietly becoming null.
        if (value != null && value !is ExNonInvitationStatus.UserCanRegister) {
            throw ClassCastException("Property for invitation_status has different class type")
        }
        value as ExNonInvitationStatus.UserCanRegister?
    }

    // Reads the prefilled e-mail passed in the launching intent's extras
    private val prefilledEmailDelegate = BundleExtraDelegate { thisRef: Activity, _: KProperty<*> ->
        val value = thisRef.intent.extras?.get("PREFILLED_EMAIL")
        // Same rule as above: a non-String value under this key throws rather than being ignored.
        if (value != null && value !is String) {
            throw ClassCastException("Property for PREFILLED_EMAIL has different class type")
        }
        value as String?
    }

    private val invitationStatus by invitationStatusDelegate
    private val prefilledEmail by prefilledEmailDelegate

    lateinit var navigator: LaunchNavigator

    /**
     * The factory lambda runs on the first access to viewModel. Reading viewModel before onCreate
     * assigns viewModelFactory fails with the lateinit uninitialized-property exception.
     */
    private val viewModel: CreateAccountViewModel by viewModels { viewModelFactory }

    lateinit var viewModelFactory: CreateAccountViewModelFactory

    companion object {
        /**
         * Reuses a dialog already registered under the tag, or creates one, and adds it only if it
         * is not already added. The show argument only reaches a newly created instance. A found
         * dialog is left as it is, so the transaction commits with no operations.
         */
        fun showEulaDialog(activity: IAMCreateAccountActivity, show: Boolean) {
            var eulaDialog: Fragment? =
                activity.supportFragmentManager.findFragmentByTag("EULA_DIALOG_FRAGMENT_TAG") as BaseDialogFragment?

            if (eulaDialog == null) {
                eulaDialog = EulaDialogFragment.newInstance(show)
            }

            val ft = activity.supportFragmentManager.beginTransaction()
            if (!eulaDialog.isAdded) {
                ft.add(eulaDialog, "EULA_DIALOG_FRAGMENT_TAG")
            }

            // Allowing state loss lets the commit go through even after the activity state is
            // saved. Events are still collected while the activity is stopped.
            ft.commitAllowingStateLoss()
        }
    }

    override fun onCreateAccountClick() {
        viewModel.onAction(CreateAccountAction.SignUpClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The application component supplies the user repository and scheduler. The per-activity
        // component supplies the API client and the navigator used by the next-step use case.
        val mainApplication = (application as MainApplication).appComponent
        val activityComponent = ActivityComponent(
            ActivityContextModule(this),
            (application as MainApplication).componentInstance
        )

        navigator = LaunchNavigator(this)

        viewModelFactory = CreateAccountViewModelFactory(
            mainApplication.getUserRepository(),
            mainApplication.getScheduler(),
            activityComponent.createApiClient(),
            NavigateToNextStepUseCase(
                activityComponent.createNavigator(),
                AnalyticsManager,
            ),
        )

        // FLAG_SECURE stops screenshots and screen recording of this screen and blanks it in the
        // recent-apps preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        handleBackPress(
            {
                // When the activity was started with a data URI, finishAffinity closes every
                // activity of this task's affinity. Otherwise only this screen finishes.
                if (intent.data != null) {
                    finishAffinity()
                } else {
                    this@IAMCreateAccountActivity.finish()
                }
            },
            true
        )
        setContent {
            AppTheme {
                CreateAccountContent(viewModel)
            }
        }

        // Collecting events
        lifecycleScope.launch {
            // With CREATED, collection keeps running while the activity is stopped and is
            // cancelled only when it is destroyed. A recreated activity starts a new collector.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.events.collect { createAccountEvent ->
                    when (createAccountEvent) {
                        is CreateAccountEvent.ShowErrorEvent -> {
                            showSnackbar(createAccountEvent.message)
                        }

                        is CreateAccountEvent.ShowStringResourceEvent -> {
                            val rootView = window.decorView.rootView
                            // The resource id is turned into text here, and that text is handed to
                            // the snackbar overload that takes a view.
                            val stringResId = rootView.context.getString(createAccountEvent.resId)
                            showSnackbar(rootView, stringResId, Snackbar.LENGTH_SHORT)
                        }

                        is CreateAccountEvent.ShowAlertEvent -> {
                            // An indefinite snackbar stays until it is dismissed. Tapping its
                            // action runs the event's onAction callback.
                            showSnackbar(
                                R.string.create_account_page_alert_message,
                                Snackbar.LENGTH_INDEFINITE,
                                R.string.create_account_page_alert_message_user_action,
                                createAccountEvent.onAction
                            )
                        }

                        CreateAccountEvent.CloseScreenEvent -> {
                            // Logs the account action under this screen's name before the activity
                            // closes.
                            androidx.activity.Analytics.track(
                                AnalyticsEvents.AccountActionEvent(screenAnalytics.screenName)
                            )
                            closeActivity()
                        }

                        CreateAccountEvent.ShowEulaEvent       -> showEulaDialog(this@IAMCreateAccountActivity, true)
                        CreateAccountEvent.HideEulaEvent       -> showEulaDialog(this@IAMCreateAccountActivity, false)
                        CreateAccountEvent.NavigateToHomeEvent -> navigator.navigateToHome()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        androidx.activity.Analytics.track(screenAnalytics)

        viewModel.apply {
            // Copying the delegated properties into locals lets the null and blank checks
            // smart-cast them.
            val email = prefilledEmail
            val status = invitationStatus
            if (!email.isNullOrBlank()) {
                uiState.update { it.copy(email = email, isEmailInvalid = false) }
            }
            // The invitation's e-mail is applied after the prefilled one, so it wins. For example,
            // prefilled "a@x" and invitation "b@x" leave "b@x" in the state. A blank invitation
            // e-mail keeps "a@x".
            if (status != null) {
                if (status.email.isNotBlank()) {
                    uiState.update { it.copy(email = status.email, isEmailInvalid = false) }
                }
                // The message goes out through events, so the collector started in onCreate shows
                // it as a snackbar. This runs on every resume while a status is present, so the
                // message reappears each time the user returns.
                viewModelScope.launch {
                    events.emit(
                        CreateAccountEvent.ShowStringResourceEvent(R.string.non_existing_user_accepting_invite_message)
                    )
                }
            }
            // Assigned on every resume. With no invitation extra this sets it to null.
            invitation = status?.invitation
        }

        ScreenTracker.recordScreen(ScreenName.CREATE_ACCOUNT)
    }
}
