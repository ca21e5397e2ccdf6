/*
 * Runs an OAuth login inside a WebView. onCreate builds OAuthLoginPresenter from the app's
 * components, attaches itself as the view, and asks for the authorization page for the uuid read
 * from the intent. The presenter reports back through loadUrl or onError. When a redirect reaches
 * the oauth-callback host, the web view client exchanges its code for a user, then fetches
 * configuration and starts a session before caching the user and opening onboarding. onDestroy
 * detaches the view, disposes subscriptions, and clears the cache, cookies and pending callbacks.
 */
package com.brilario.welcome.login.oauth

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.Analytics
import androidx.activity.u
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.generated.instances.LoginEvent
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.extensions.snack
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.databinding.ActivityOauthLoginBinding
import com.brilario.domain.user.UserModel
import com.brilario.injection.ActivityComponent
import com.brilario.injection.ActivityContextModule
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import kotlin.reflect.KProperty
import timber.log.Timber

/**
 * Implements OAuthLoginView so the presenter can drive it, and its web view client uses the
 * presenter's repositories, schedulers and disposables directly.
 */
internal class OAuthLoginActivity : AppCompatActivity(), OAuthLoginView {
    // Read from the intent extras under the property's name
    internal val analyticsUuid: String by LazyProperty { thisRef: Activity, property: KProperty<*> ->
        val value = thisRef.intent.extras?.get(property.name)
        // A null value passes this check and then throws at the cast below, because the target
        // type is non-null.
        if (value != null && value !is String) {
            throw ClassCastException("Property for ${property.name} has different class type")
        }
        value as String
    }

    /**
     * NONE skips synchronization, so the binding must be first read on a single thread; here that
     * is onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityOauthLoginBinding.inflate(layoutInflater) }
    /**
     * Runs the delayed close after an error; onDestroy removes anything still pending so it cannot
     * fire after destruction.
     */
    private val handler = Handler(Looper.getMainLooper())
    internal lateinit var presenter: OAuthLoginPresenter

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The presenter is built here by hand from the application and activity components, not
        // injected into the field.
        val applicationComponent = (application as MainApplication).componentInstance
        val activityComponent = ActivityComponent(ActivityContextModule(this), applicationComponent)
        activityComponent.apply {
            appComponent.apply {
                presenter = OAuthLoginPresenter(
                    getPreferences(),
                    getUserDomain(),
                    getScheduler(),
                    createLibraryRepository(),
                    createConfigurationRepository(),
                    createNavigator(),
                    com.google.android.gms.common.wrappers.a()
                )
            }
        }

        with(binding) {
            oauthLoginToolbar.setNavigationOnClickListener {
                onBackPressed()
            }

            with(oauthWebview.settings) {
                // The lint warning about enabling JavaScript is suppressed on onCreate because of
                // this line.
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            // webViewClient is a property initialized at construction, so it is already set here
            // even though it is declared further down.
            oauthWebview.webViewClient = webViewClient
        }

        // view is attached first so that any callback from loadAuthorizationPage has a target.
        presenter.apply {
            view = this@OAuthLoginActivity
            loadAuthorizationPage(this@OAuthLoginActivity.analyticsUuid)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching first means late presenter results find no view; disposing cancels the login
        // and session chains started by the web view client.
        presenter.view = null
        presenter.disposables.dispose()
        binding.oauthWebview.clearCache(true)
        // removeAllCookies runs asynchronously with an empty callback, and flush writes the
        // cleared store to storage.
        with(CookieManager.getInstance()) {
            removeAllCookies { }
            flush()
        }
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Shows only the loading layout while the page loads, hiding the connection layout in case
     * this is a retry; the web view stays hidden until onPageFinished reveals it.
     */
    override fun loadUrl(url: String) {
        Timber.d("OAuth login url: $url")
        with(binding) {
            connectionLayout.root.hide()
            loading.root.show()
            oauthWebview.hide()
            oauthWebview.loadUrl(url)
        }
    }

    override fun onError(throwable: Throwable) {
        // NO_INTERNET gets the no-connection text. Any other server error gets its own message, or
        // unknown_error if that message is null. Every other throwable gets unknown_error.
        val message = when (throwable) {
            is ResponseErrorException -> {
                if (throwable.errorCode == ApiErrorCode.NO_INTERNET.code) getString(R.string.no_internet_connection) else throwable.message
                    ?: getString(R.string.unknown_error)
            }
            else -> getString(R.string.unknown_error)
        }
        binding.root.snack(message)
        // After 1500 ms the screen closes as if back were pressed, so the snackbar is visible
        // first.
        handler.postDelayed({ onBackPressed() }, 1500L)
    }

    private val webViewClient = object : WebViewClientCompat() {
        // Set by a load error of the page itself so the next onPageFinished keeps the error
        // layout. It is reset after every finished page.
        private var pageHandled = false

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {
            super.onReceivedError(view, request, error)
            // Failed subresources are ignored; only a failed main page switches to the connection
            // layout.
            if (!request.isForMainFrame) return
            pageHandled = true
            with(binding) {
                loading.root.hide()
                oauthWebview.hide()
                connectionLayout.root.show()
                with(connectionLayout) {
                    // Try again reloads the authorization page for the same uuid.
                    tryAgainButton.setOnClickListener { presenter.loadAuthorizationPage(analyticsUuid) }
                }
            }
        }

        override fun onPageStarted(webView: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(webView, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            // Only URLs containing oauth2/authorize/ reveal the web view; other pages leave the
            // loading layout up. For example, an error on the authorize page sets pageHandled, so
            // this finish keeps the error layout, and the flag is then cleared.
            if (url != null && url.contains("oauth2/authorize/")) {
                if (!pageHandled) {
                    binding.loading.root.hide()
                    binding.oauthWebview.show()
                }
            }
            pageHandled = false
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // The callback redirect is intercepted: the code query parameter is exchanged together
            // with the presenter's codeVerifier, and returning true keeps the web view from
            // loading it.
            if (request.url?.host == "oauth-callback") {
                binding.loading.root.show()
                binding.oauthWebview.hide()
                val authCode = request.url?.getQueryParameter("code")
                if (authCode != null) {
                    presenter.userRepository.loginWithAuthCode(authCode, presenter.codeVerifier)
                        .subscribeOn(presenter.scheduler.io())
                        .observeOn(presenter.scheduler.mainThread)
                        .subscribe({ user ->
                            logOAuthLoginSuccess(user)
                            // Configuration and session start run together, and caching and
                            // onboarding happen only after both complete; if either fails, both
                            // steps are skipped and the error goes to onError.
                            Completable.mergeArray(
                                presenter.configuration.fetchConfiguration(user.userId),
                                presenter.startSessionUseCase.startSession(user.email)
                            ).doOnComplete { presenter.userRepository.cacheUser(user, true) }
                                .observeOn(presenter.scheduler.mainThread)
                                .doOnComplete {
                                    // The user is cached off the main thread (the database
                                    // refuses it there); onboarding opens on the main thread.
                                    presenter.navigator.openOnboarding()
                                }
                                .subscribe({}, { presenter.view?.onError(it) }).addTo(presenter.disposables)
                        }, {
                            logOAuthLoginFailure()
                            // Login failures go through presenter.view, so they are dropped once
                            // onDestroy has detached the activity.
                            presenter.view?.onError(it)
                        }).addTo(presenter.disposables)
                    return true
                }
                // A callback without a code shows unknown_error and closes the screen after the
                // delay, then false is returned so the web view still loads the callback URL.
                onError(
                    ResponseErrorException(
                        ApiErrorCode.UNKNOWN.code,
                        ApiErrorCode.UNKNOWN.message
                    )
                )
            }
            // Every other URL loads normally in the web view.
            return false
        }
    }

    private fun logOAuthLoginSuccess(user: UserModel) {
        // Both analytics helpers tag their logs and events with the presenter's analyticsUuid.
        Timber.d("Analytics tracker id login success: ${presenter.analyticsUuid}")
        with(u.toAnalyticsUser(user)) { AnalyticsManager.identifyUser(this, false) }
        Analytics.track(LoginEvent.LoginAuthCodeEvent(true, presenter.analyticsUuid))
    }

    private fun logOAuthLoginFailure() {
        Timber.d("Analytics tracker id login failure: ${presenter.analyticsUuid}")
        Analytics.track(LoginEvent.LoginAuthCodeEvent(false, presenter.analyticsUuid))
    }
}
