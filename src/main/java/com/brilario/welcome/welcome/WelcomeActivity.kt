package com.brilario.welcome.welcome

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.t1
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.compose.theme.ThemedButton
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.firebase.EventLogger
import com.brilario.core.utils.ContextHolder
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import com.brilario.injection.ActivityComponent
import com.brilario.injection.ActivityContextModule
import com.brilario.welcome.oauth.DoximityOAuthActivity
import timber.log.Timber
import kotlinx.coroutines.launch

/**
 * Welcome screen. It builds its own view-model factory in onCreate, reacts to view-model events by
 * starting Google sign-in or restarting the app, and routes the Google and OAuth activity results
 * back to the view model.
 */
@Suppress("TooManyFunctions")
class WelcomeActivity : AppCompatActivity() {

    /**
     * This is assigned in onCreate. The viewModels lambda reads it on first access of viewModel,
     * so touching viewModel before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: WelcomeViewModelFactory

    val viewModel by viewModels<WelcomeViewModel> { viewModelFactory }

    /**
     * Only the request and result combinations below are handled. A Google sign-in result other
     * than RESULT_OK is ignored silently.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_GOOGLE_SIGN_IN && resultCode == RESULT_OK) {
            // Turn the Google Sign-In result extras into a task holding the account or the failure
            val signInResult = if (data == null) {
                // With no result data there is no account, so this becomes a failure.
                com.google.android.gms.auth.api.signin.b(null, Status.A)
            } else {
                val status = data.getParcelableExtra<Status>("googleSignInStatus")
                val signInAccount = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                if (signInAccount == null) {
                    // If the account is missing, the status extra is used when present, with the
                    // same failure status as the fallback.
                    com.google.android.gms.auth.api.signin.b(null, status ?: Status.A)
                } else {
                    com.google.android.gms.auth.api.signin.b(signInAccount, Status.y)
                }
            }
            val resultStatus = signInResult.c
            val resultAccount = signInResult.u
            // The task holds the account only on this branch. Every other case builds a failed
            // task from the status, which is handled in the catch below.
            val task = if (resultStatus.u <= 0 && resultAccount != null) {
                com.google.android.gms.tasks.j.d(resultAccount)
            } else {
                val exception = androidx.compose.foundation.text.selection.g.s(resultStatus)
                com.google.android.gms.tasks.w<GoogleSignInAccount>().apply { p(exception) }
            }
            try {
                val account: GoogleSignInAccount? = task.j(ApiException::class.java)
                // A null account still reaches the view model, with an empty token.
                viewModel.launchGoogleSignIn(
                    googleToken = account?.v ?: "",
                )
            } catch (e: ApiException) {
                // The user sees a generic error. The failure is also sent to Crashlytics (skipped
                // when it is null), to the event log and to Timber.
                this.showSnackbar(R.string.unknown_error)
                val crashlytics = EventLogger.crashlytics
                crashlytics?.c(e)
                t1.j(e.message, ", Data: Unable to google sign in", false)
                crashlytics?.b("Unable to google sign in")
                EventLogger.log("Unable to google sign in")
                Timber.e(e, "Unable to google sign in")
            }
        } else if (requestCode == RC_OAUTH && resultCode == RESULT_OK) {
            // Without a session UUID the OAuth result is dropped. Otherwise DoximityOAuthActivity
            // is started from the navigator's activity with the UUID under "session_uuid".
            viewModel.sessionUuid?.let {
                val navigator = viewModel.navigator
                val bundle = Bundle().apply {
                    putString("session_uuid", it)
                }
                val navigatorActivity = navigator.activity
                val oauthIntent = Intent(navigatorActivity, DoximityOAuthActivity::class.java)
                oauthIntent.putExtras(bundle)
                navigatorActivity.startActivity(oauthIntent, null)
            }
        } else if (requestCode == RC_OAUTH && resultCode == RESULT_CANCELED) {
            this.showSnackbar(R.string.doximity_verification_error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All of this wiring has to finish before anything reads viewModel, because the factory is
        // created here.
        val appComponent = (application as MainApplication).getComponentInstance()
        val activityComponent = ActivityComponent(ActivityContextModule(this), appComponent)
        val component = activityComponent.appComponent
        viewModelFactory = WelcomeViewModelFactory(
            component.getPreferences(),
            activityComponent.createUseCases(),
            activityComponent.createNavigator(),
            ContextHolder(component.getContext()),
            activityComponent.createApiClient(),
            androidx.collection.c(),
        )
        // Under STARTED, the content is set again each time the activity comes back to the
        // foreground.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                setContent {
                    ThemedButton {
                        WelcomeContent(
                            uiState = viewModel.uiState.collectAsState().value,
                            onEnvironmentClicked = { viewModel.onEnvironmentClicked() },
                            onCustomEndpointChanged = { viewModel.onCustomEndpointChanged(it) },
                            onEnvironmentSaved = { viewModel.onEnvironmentSaved(it) },
                            onRegisterClicked = { viewModel.registerWithCustomEndpoint(it) },
                            onLoginClicked = { viewModel.loginWithCustomEndpoint(it) },
                            onLogoutClicked = { viewModel.logout() },
                        )
                    }
                }
            }
        }
        // Under CREATED, events keep being collected while the activity is stopped but still
        // exists.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.eventFlow.collect {
                    when (it) {
                        // This builds the same options as Initial, but it never starts the account
                        // picker.
                        ScreenState.Loading -> {
                            // Default sign-in options extended with an ID token request for the web client
                            val defaultOptions = GoogleSignInOptions.E
                            com.google.android.gms.common.internal.n.e(defaultOptions)
                            // Copying the scopes into a new set keeps the shared default options
                            // from being changed.
                            val scopes = HashSet(defaultOptions.u)
                            val serverAuthCodeRequested = defaultOptions.x
                            val forceCodeForRefreshToken = defaultOptions.y
                            val account = defaultOptions.v
                            val hostedDomain = defaultOptions.A
                            val extensions = GoogleSignInOptions.u(defaultOptions.B)
                            val logSessionId = defaultOptions.C
                            val serverClientId = this@WelcomeActivity.getString(R.string.default_web_client_id)
                            com.google.android.gms.common.internal.n.c(serverClientId)
                            val previousClientId = defaultOptions.z
                            // This throws if the default options already carry a different server
                            // client id.
                            com.google.android.gms.common.internal.n.a(
                                previousClientId == null || previousClientId == serverClientId,
                                "two different server client ids provided",
                            )
                            scopes.add(GoogleSignInOptions.F)
                            if (scopes.contains(GoogleSignInOptions.I)) {
                                val scope = GoogleSignInOptions.H
                                if (scopes.contains(scope)) {
                                    scopes.remove(scope)
                                }
                            }
                            // The scope added above leaves the set non-empty, so this condition is
                            // always true and this scope is always added.
                            if (account == null || !scopes.isEmpty()) {
                                scopes.add(GoogleSignInOptions.G)
                            }
                            val gso = GoogleSignInOptions(
                                3, ArrayList<Scope>(scopes), account, true, serverAuthCodeRequested,
                                forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId,
                            )
                            com.google.android.gms.auth.api.signin.a(this@WelcomeActivity, gso).b()
                        }

                        ScreenState.Ready -> {
                            // Restart the app from a fresh task
                            val intent = Intent(this@WelcomeActivity, WelcomeActivity::class.java)
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                            )
                            intent.putExtra("IS_UNAUTHORIZED", false)
                            this@WelcomeActivity.startActivity(intent)
                            // The process ends right after the start request, and all in-memory
                            // state goes with it. The start has to come first.
                            Runtime.getRuntime().exit(0)
                        }

                        ScreenState.Failed -> this@WelcomeActivity.showSnackbar(R.string.no_internet_connection)
                        ScreenState.Empty -> {
                            this@WelcomeActivity.showSnackbar(R.string.session_timeout)
                            // The flag is cleared so later reads of this intent no longer trigger
                            // a logout.
                            this@WelcomeActivity.intent.removeExtra("IS_UNAUTHORIZED")
                        }

                        ScreenState.Initial -> {
                            // Default sign-in options extended with an ID token request for the web client
                            val defaultOptions = GoogleSignInOptions.E
                            com.google.android.gms.common.internal.n.e(defaultOptions)
                            val scopes = HashSet(defaultOptions.u)
                            val serverAuthCodeRequested = defaultOptions.x
                            val forceCodeForRefreshToken = defaultOptions.y
                            val account = defaultOptions.v
                            val hostedDomain = defaultOptions.A
                            val extensions = GoogleSignInOptions.u(defaultOptions.B)
                            val logSessionId = defaultOptions.C
                            val serverClientId = this@WelcomeActivity.getString(R.string.default_web_client_id)
                            com.google.android.gms.common.internal.n.c(serverClientId)
                            val previousClientId = defaultOptions.z
                            com.google.android.gms.common.internal.n.a(
                                previousClientId == null || previousClientId == serverClientId,
                                "two different server client ids provided",
                            )
                            scopes.add(GoogleSignInOptions.F)
                            if (scopes.contains(GoogleSignInOptions.I)) {
                                val scope = GoogleSignInOptions.H
                                if (scopes.contains(scope)) {
                                    scopes.remove(scope)
                                }
                            }
                            if (account == null || !scopes.isEmpty()) {
                                scopes.add(GoogleSignInOptions.G)
                            }
                            val gso = GoogleSignInOptions(
                                3, ArrayList<Scope>(scopes), account, true, serverAuthCodeRequested,
                                forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId,
                            )
                            val googleSignInClient = com.google.android.gms.auth.api.signin.a(this@WelcomeActivity, gso)

                            // Pick the sign-in intent matching the available sign-in implementation
                            val implementationMode = googleSignInClient.c() - 1
                            val apiOptions = googleSignInClient.d
                            val clientContext = googleSignInClient.a
                            val chooseAccountIntent: Intent
                            if (implementationMode != 2) {
                                if (implementationMode != 3) {
                                    com.google.android.gms.auth.api.signin.internal.m.a.a("getNoImplementationSignInIntent()")
                                    chooseAccountIntent = com.google.android.gms.auth.api.signin.internal.m.a(
                                        clientContext, apiOptions as GoogleSignInOptions
                                    )
                                    chooseAccountIntent.setAction("com.google.android.gms.auth.NO_IMPL")
                                } else {
                                    chooseAccountIntent = com.google.android.gms.auth.api.signin.internal.m.a(
                                        clientContext, apiOptions as GoogleSignInOptions
                                    )
                                }
                            } else {
                                com.google.android.gms.auth.api.signin.internal.m.a.a("getFallbackSignInIntent()")
                                chooseAccountIntent = com.google.android.gms.auth.api.signin.internal.m.a(
                                    clientContext, apiOptions as GoogleSignInOptions
                                )
                                chooseAccountIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN")
                            }
                            // The result comes back to onActivityResult under RC_GOOGLE_SIGN_IN.
                            this@WelcomeActivity.startActivityForResult(chooseAccountIntent, RC_GOOGLE_SIGN_IN)
                        }
                    }
                }
            }
        }

        val shouldLogout = intent.getBooleanExtra("IS_UNAUTHORIZED", false)
        androidx.activity.p.Y(AnalyticsEvents.WelcomeViewed())
        // tryEmit never suspends. If the flow cannot accept the value at this moment, the value is
        // dropped rather than queued.
        if (shouldLogout) viewModel.eventFlow.tryEmit(ScreenState.Empty)

        viewModel.uiState.run {
            // This assumes uiState always holds a WelcomeViewState. Any other value throws
            // ClassCastException.
            val state = value as WelcomeViewState
            val currentEnvironment = viewModel.endpointSharedPreferences.currentEnvironment
            // Only COMMIT and FREETEXT expose the stored environment. Any other type, or a null
            // environment, yields "", which shows as an empty field.
            val currentEnvironmentUrl = when (viewModel.endpointSharedPreferences.environmentType) {
                EnvironmentPreferences.EnvironmentType.COMMIT, EnvironmentPreferences.EnvironmentType.FREETEXT -> {
                    currentEnvironment
                }

                else -> null
            } ?: ""
            // The endpoint input starts hidden on every create. The Doximity button appears only
            // for COMMIT and FREETEXT.
            value = state.copy(
                customEndpointInputVisible = false,
                currentCustomEndpoint = currentEnvironmentUrl,
                doximityButtonVisible = viewModel.endpointSharedPreferences.environmentType.let { type ->
                    type == EnvironmentPreferences.EnvironmentType.COMMIT ||
                        type == EnvironmentPreferences.EnvironmentType.FREETEXT
                },
            )
        }
    }

    companion object {
        /**
         * These two codes must stay distinct, because onActivityResult tells the results apart by
         * them alone.
         */
        private const val RC_GOOGLE_SIGN_IN = 1017
        private const val RC_OAUTH = 1010
    }
}
