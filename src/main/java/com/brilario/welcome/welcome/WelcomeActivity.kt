/*
 * Runs the welcome screen: it builds the view model factory from the application and activity
 * components, shows the Compose content, and reacts to screen states that the view model emits.
 * Those states start or clear Google Sign-In, restart the app in a fresh task, or show a snackbar.
 * Results from the sign-in and OAuth screens come back through onActivityResult, keyed by the
 * companion request codes. The factory must be assigned in onCreate before anything reads
 * viewModel. Each onCreate also sets the initial UI state from the saved environment settings.
 */
package com.brilario.welcome.welcome

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.ErrorReporter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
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

@Suppress("TooManyFunctions")
class WelcomeActivity : AppCompatActivity() {

    /**
     * Must be assigned before the first read of viewModel, or that read throws
     * UninitializedPropertyAccessException; onCreate assigns it first thing after the component
     * setup.
     */
    lateinit var viewModelFactory: WelcomeViewModelFactory

    /**
     * The delegate is lazy, so the factory lambda runs only on first access; here that happens
     * inside onCreate after viewModelFactory is set.
     */
    val viewModel by viewModels<WelcomeViewModel> { viewModelFactory }

    /**
     * Chooses a branch by the pair of request code and result code, and ignores any other pair;
     * for example, a cancelled Google sign-in does nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_GOOGLE_SIGN_IN && resultCode == RESULT_OK) {
            // Turn the Google Sign-In result extras into a task holding the account or the failure.
            // Missing data or a missing account gives a failed task, handled in the catch below.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in failed, so only a successful result
                // reaches the view model.
                val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                // If there is no account or no ID token, an empty string is passed instead of
                // skipping the call.
                viewModel.launchGoogleSignIn(
                    token = account?.idToken ?: "",
                )
            } catch (e: ApiException) {
                // The failure is shown to the user and then reported to every logger in turn, each
                // with the same message.
                this.showSnackbar(R.string.unknown_error)
                val crashlytics = EventLogger.crashlytics
                crashlytics?.recordException(e)
                ErrorReporter.report(e.message, ", Data: Unable to google sign in", false)
                crashlytics?.log("Unable to google sign in")
                EventLogger.logBreadcrumb("Unable to google sign in")
                Timber.e(e, "Unable to google sign in")
            }
        } else if (requestCode == RC_OAUTH && resultCode == RESULT_OK) {
            // The OAuth continuation runs only when the view model holds a session UUID; when it
            // is null, the result is dropped without feedback.
            viewModel.sessionUuid?.let {
                val navigator = viewModel.navigator
                val bundle = Bundle().apply {
                    putString("session_uuid", it)
                }
                // The activity is started from the navigator's activity rather than this one, and
                // the UUID travels as the "session_uuid" extra.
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
        // The cast throws ClassCastException if the application is not a MainApplication.
        val appComponent = (application as MainApplication).componentInstance
        val activityComponent = ActivityComponent(ActivityContextModule(this), appComponent)
        val component = activityComponent.dataComponent
        viewModelFactory = WelcomeViewModelFactory(
            component.getPreferences(),
            activityComponent.createUseCases(),
            activityComponent.createNavigator(),
            ContextHolder(component.getContext()),
            activityComponent.createApiClient(),
            androidx.collection.UuidGenerator(),
        )
        // repeatOnLifecycle runs this block again on each move to STARTED, so the content is set
        // again after every stop and start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                setContent {
                    ThemedButton.button(content = { WelcomeContentLambda(viewModel, this@WelcomeActivity)() })
                }
            }
        }
        lifecycleScope.launch {
            // Collecting at CREATED keeps events handled while the activity is stopped, until it
            // is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.eventFlow.collect {
                    when (it) {
                        ScreenState.Loading -> {
                            // Default sign-in options extended with an ID token request for the web client
                            val serverClientId = this@WelcomeActivity.getString(R.string.default_web_client_id)
                            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestIdToken(serverClientId)
                                .requestEmail()
                                .build()
                            // Signing out clears the cached Google account, so a later sign-in
                            // does not silently reuse the last one.
                            GoogleSignIn.getClient(this@WelcomeActivity, gso).signOut()
                        }

                        ScreenState.Ready -> {
                            // Restart the app from a fresh task
                            val intent = Intent(this@WelcomeActivity, WelcomeActivity::class.java)
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                            )
                            // Passing false keeps the new instance from emitting the
                            // session-timeout state at startup.
                            intent.putExtra("IS_UNAUTHORIZED", false)
                            this@WelcomeActivity.startActivity(intent)
                            // Ending the process right after the launch means no in-memory state
                            // from this session carries into the new task.
                            Runtime.getRuntime().exit(0)
                        }

                        ScreenState.Failed -> this@WelcomeActivity.showSnackbar(R.string.no_internet_connection)
                        ScreenState.Empty -> {
                            this@WelcomeActivity.showSnackbar(R.string.session_timeout)
                            // The activity keeps the same intent when it is recreated, for example
                            // on rotation. Removing the flag stops onCreate from showing the
                            // timeout again.
                            this@WelcomeActivity.intent.removeExtra("IS_UNAUTHORIZED")
                        }

                        ScreenState.Initial -> {
                            // Default sign-in options extended with an ID token request for the web client
                            val serverClientId = this@WelcomeActivity.getString(R.string.default_web_client_id)
                            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestIdToken(serverClientId)
                                .requestEmail()
                                .build()
                            val googleSignInClient = GoogleSignIn.getClient(this@WelcomeActivity, gso)
                            // The sign-in intent matches the available sign-in implementation.
                            // The result comes back to onActivityResult under RC_GOOGLE_SIGN_IN.
                            this@WelcomeActivity.startActivityForResult(googleSignInClient.signInIntent, RC_GOOGLE_SIGN_IN)
                        }
                    }
                }
            }
        }

        // A missing extra reads as false. True marks an unauthorized session and is reported as
        // ScreenState.Empty below.
        val shouldLogout = intent.getBooleanExtra("IS_UNAUTHORIZED", false)
        // The event is tracked on every onCreate, including recreations.
        androidx.activity.Analytics.track(AnalyticsEvents.WelcomeViewed())
        if (shouldLogout) viewModel.eventFlow.tryEmit(ScreenState.Empty)

        // The cast throws ClassCastException if uiState holds a different state type.
        viewModel.uiState.run {
            val state = value as WelcomeViewState
            val currentEnvironment = viewModel.endpointSharedPreferences.getCurrentEnvironment()
            // Only COMMIT and FREETEXT environments expose their stored value. For example, type
            // COMMIT with environment "x" gives "x", while any other type, or a null value, gives
            // "".
            val currentEnvironmentUrl = when (viewModel.endpointSharedPreferences.getEnvironmentType()) {
                EnvironmentPreferences.EnvironmentType.COMMIT, EnvironmentPreferences.EnvironmentType.FREETEXT -> {
                    currentEnvironment
                }

                else -> null
            } ?: ""
            // copy keeps every other field. The custom endpoint input always starts hidden, and
            // the button shows only for the same two environment types that expose the endpoint.
            value = state.copy(
                customEndpointInputVisible = false,
                currentCustomEndpoint = currentEnvironmentUrl,
                doximityButtonVisible = viewModel.endpointSharedPreferences.getEnvironmentType().let { type ->
                    type == EnvironmentPreferences.EnvironmentType.COMMIT ||
                        type == EnvironmentPreferences.EnvironmentType.FREETEXT
                },
            )
        }
    }

    /**
     * Each request code pairs a started activity with its branch in onActivityResult.
     */
    companion object {
        private const val RC_GOOGLE_SIGN_IN = 1017
        private const val RC_OAUTH = 1010
    }
}
