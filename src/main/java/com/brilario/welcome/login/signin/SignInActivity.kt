/*
 * Hosts the sign-in screen. onCreate builds the use cases and the view model factory by hand, then
 * sets Compose content driven by the view model and a listener object. The listener either updates
 * the view model's state flow or routes the user according to the selected auth method. Deep links
 * from onNewIntent or onResume are checked against the identity provider's redirect URI; in every
 * case the view model gets an invitation status and reloads the user in the background.
 * viewModelFactory must be assigned before viewModel is first read.
 */
package com.brilario.welcome.login.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.AnalyticsManager
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.compose.theme.ThemedButton
import com.brilario.core.extensions.BundleExtraDelegate
import com.brilario.core.extensions.navigateBack
import com.brilario.core.firebase.EventLogger
import com.brilario.core.firebase.FirebaseEvent
import com.brilario.core.utils.UriUtils
import com.brilario.data.deeplink.DeepLinkRepository
import com.brilario.data.oauth.OAuthRepository
import com.brilario.data.sharedpreferences.PreferencesStore
import com.brilario.domain.user.invitations.InvitationStatus
import com.brilario.domain.user.models.UserModel
import com.brilario.injection.ActivityComponent
import com.brilario.injection.ActivityContextModule
import com.brilario.welcome.login.signin.model.AuthMethod
import com.brilario.welcome.login.signin.model.SignInListener
import com.brilario.welcome.login.signin.usecase.DeepLinkUseCase
import com.brilario.welcome.login.signin.usecase.LoginUseCase
import com.brilario.welcome.login.signin.usecase.OAuthUseCase
import com.brilario.welcome.login.signin.usecase.UserUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty

class SignInActivity : AppCompatActivity() {
    // Read from the launching intent's extras
    private val invitationStatus: InvitationStatus? by BundleExtraDelegate { thisRef: Activity, _: KProperty<*> ->
        val value = thisRef.intent.extras?.get("invitation_status")
        // An extra that is present but of another type fails fast here. An absent extra yields
        // null, so the property is nullable rather than required.
        if (value != null && value !is InvitationStatus) {
            throw ClassCastException("Property for invitation_status has different class type")
        }
        value as InvitationStatus?
    }

    /**
     * The factory is assigned in onCreate. The viewModels delegate reads it on first access to
     * viewModel, so touching viewModel before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: SignInViewModelFactory

    private val viewModel: SignInViewModel by viewModels { viewModelFactory }

    /**
     * Handed to ComposeContent in onCreate, so every UI event from the screen arrives through
     * these overrides.
     */
    private val callbacks = object : SignInListener {
        override fun onLoginSelected() {
            // update applies the copy atomically to the current state, so only authMethod changes
            // and the typed email is kept.
            viewModel.state.update { it.copy(authMethod = AuthMethod.IAM_LOGIN) }
        }

        override fun onCreateAccountSelected() {
            viewModel.state.update { it.copy(authMethod = AuthMethod.IAM_CREATE_ACCOUNT) }
        }

        override fun onContinueClicked() {
            val viewModel = viewModel
            // The localized button label is read here and sent as the analytics property of the
            // create-account event.
            val buttonText = getString(R.string.welcome_page_create_account_button)
            // When offline, the view model only shows the NO_INTERNET error. No routing, logging
            // or loading happens.
            if (!viewModel.networkMonitor.isOnline()) {
                viewModel.showError(ApiErrorCode.NO_INTERNET)
            } else {
                val state = viewModel.state
                val router = viewModel.router
                // Branches follow the declaration order of AuthMethod
                when (state.value.authMethod.ordinal) {
                    1 -> router.openLogin(null, false)
                    0 -> {
                        viewModel.monitoring.logEvent(FirebaseEvent.CREATE_ACCOUNT)
                        viewModel.analytics.track(AnalyticsEvents.CreateAccountButtonTapped(buttonText))
                        // The email typed so far is forwarded, so the registration screen can
                        // start with it filled in.
                        router.openRegistration(null, state.value.email)
                    }
                    // The launch runs in viewModelScope on the IO dispatcher, so loadUser
                    // continues across activity recreation and is only cancelled when the view
                    // model is cleared.
                    2 -> viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.loadUser()
                    }
                }
            }
        }

        override fun onBackClicked() {
            this@SignInActivity.navigateBack()
        }

        override fun onEmailChanged(email: String) {
            viewModel.updateEmail(email)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appComponent = (application as MainApplication).appComponent
        val activityModule = ActivityContextModule(this)
        val activityComponent = ActivityComponent(activityModule, (application as MainApplication).componentInstance)
        val activity = activityModule.activityContext

        // This assignment has to come before the viewModel read below. Otherwise the lazy
        // viewModels delegate would hit an uninitialized factory.
        viewModelFactory = SignInViewModelFactory(
            oAuthUseCase = OAuthUseCase(activity, OAuthRepository()),
            loginUseCase = LoginUseCase(
                appComponent.getUserRepository().let { session -> UserUseCase().apply { userSession = session } },
                activityComponent.oAuthTokenUseCase(),
            ),
            idpConfigProvider = activityComponent.idpConfigProvider(),
            monitoring = EventLogger,
            analytics = AnalyticsManager,
            network = activityComponent.createApiClient(),
            appRouter = activityComponent.createNavigator(),
            deepLinkUseCase = DeepLinkUseCase(
                EventLogger,
                activityComponent.idpConfigProvider(),
                UriUtils(),
                DeepLinkRepository(PreferencesStore(appComponent.getContext())),
            ),
        )

        // This read creates the view model, or reuses it after a configuration change, through the
        // factory just built.
        val signInViewModel = viewModel
        lifecycleScope.launch {
            setContent {
                ThemedButton {
                    ComposeContent(signInViewModel, callbacks)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    override fun onResume() {
        super.onResume()
        // This uses getIntent, which nothing in this class replaces. Each resume therefore handles
        // the launching intent's link and extra again, including right after onNewIntent has
        // handled a newer intent.
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent?) {
        intent?.data?.let { uri ->
            val viewModel = viewModel
            val deepLinkUseCase = viewModel.deepLinkUseCase
            val prefix = deepLinkUseCase.idpConfigProvider.currentConfig()?.redirectUri ?: ""
            val link = uri.toString()
            val monitoring = deepLinkUseCase.monitoring
            // Only links under the identity provider's redirect URI carry a registration invitation
            val invitation = if (link.startsWith(prefix, false)) {
                monitoring.log("Handling registration CIAM deep link: $uri", true)
                val deepLink = deepLinkUseCase.deepLinkRepository.getDeepLinkData()
                // If hasInvitation is true but invitation is null, the let yields null, and no
                // registration status is created.
                if (deepLink.hasInvitation) {
                    deepLink.invitation?.let {
                        InvitationStatus.Registration(UserModel(it.type, it.token, true))
                    }
                } else {
                    null
                }
            } else {
                monitoring.log("Non CIAM deep link: $uri", true)
                null
            }
            // This runs for every link, so a non-matching link, or one without an invitation,
            // passes null to the view model.
            viewModel.setInvitationStatus(invitation)
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadUser()
            }
        }

        // This runs after any link handling, even when the intent has no data. When both are
        // present, the extra's status is the last one set.
        invitationStatus?.let {
            viewModel.setInvitationStatus(it)
        }
    }
}
