/*
 * Shows an OAuth sign-in page in a WebView and passes the authorization code from the callback
 * redirect to OAuthLoginPresenter. onCreate builds the presenter, attaches this activity as its
 * view, and calls start. loadOAuthPage and showError are the OAuthLoginView callbacks. The inner
 * web client switches between the loading overlay, the web view and the connection-error layout as
 * pages load, fail or redirect. onDestroy cancels the presenter's scope, detaches the view, clears
 * WebView cookies, drops the pending delayed finish and destroys the web view.
 */
package com.brilario.welcome.login.oauth.iam

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.BundleExtraDelegate
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showSnackbar
import com.brilario.databinding.ActivityOauthLoginBinding
import com.brilario.domain.user.invitations.InvitationStatus
import com.brilario.injection.ActivityComponent
import com.brilario.injection.ActivityContextModule
import com.brilario.welcome.CookieRemovalCallback
import kotlinx.coroutines.cancel
import timber.log.Timber

class IAMLoginActivity : AppCompatActivity(), OAuthLoginView {

    /**
     * Posts the delayed finish from showError; onDestroy removes its pending callbacks so finish
     * cannot run after destruction.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * InvitationStatusProperty yields null when the intent has no invitation_status extra, and
     * that null is passed on to the code exchange.
     */
    private val invitationStatus: InvitationStatus? by BundleExtraDelegate(InvitationStatusProperty())
    private val webViewClient = OAuthWebClient()

    override fun showError(apiResponseCode: ApiErrorCode) {
        // Only NO_INTERNET has its own message; every other code, including UNKNOWN, shows the
        // generic error.
        binding.root.showSnackbar(
            when (apiResponseCode) {
                ApiErrorCode.NO_INTERNET -> getString(R.string.no_internet_connection)
                else -> getString(R.string.unknown_error)
            }
        )
        // The 1500 ms delay keeps the snackbar visible briefly before the activity closes.
        mainHandler.postDelayed({
            finish()
        }, 1500)
    }

    private inner class OAuthWebClient : WebViewClientCompat() {

        /**
         * Set on a main-frame error so the onPageFinished that follows does not reveal the web
         * view over the error layout; it is cleared after every finished page.
         */
        private var redirectHandled = false

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {
            super.onReceivedError(view, request, error)
            // Errors for sub-resources such as images or scripts leave the page in place; only a
            // failed main frame switches to the error layout.
            if (!request.isForMainFrame) return
            redirectHandled = true

            binding.loading.root.hide()
            binding.oauthWebview.hide()
            binding.connectionLayout.root.show()
            binding.connectionLayout.tryAgainButton.setOnClickListener {
                presenter.start()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // A request to host oauth-callback with ?code=abc passes "abc" to the presenter, and
            // returning true stops the WebView loading the callback. Without a code, the error is
            // shown and false lets the WebView continue.
            if (request.url?.host == "oauth-callback") {
                binding.loading.root.show()
                binding.oauthWebview.hide()
                val code = request.url?.getQueryParameter("code")
                if (code != null) {
                    presenter.exchangeAuthorizationCode(code, invitationStatus)
                    return true
                } else {
                    showError(ApiErrorCode.UNKNOWN)
                }
            }

            return false
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            // The web view stays hidden behind the loading overlay until a page whose URL contains
            // "oauth2/authorize/" finishes.
            if (url?.contains("oauth2/authorize/") == true) {
                if (!redirectHandled) {
                    binding.loading.root.hide()
                    binding.oauthWebview.show()
                }
            }
            // Reset the redirect handled flag for future page loads
            redirectHandled = false
        }
    }

    override fun loadOAuthPage(url: String) {
        Timber.i("OAuth login url: $url")
        // Also the retry path, so it hides any error layout from an earlier failure and returns to
        // the loading state.
        binding.connectionLayout.root.hide()
        binding.loading.root.show()
        binding.oauthWebview.hide()
        binding.oauthWebview.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val activityComponent = ActivityComponent(ActivityContextModule(this), (application as MainApplication).componentInstance)
        presenter = OAuthLoginPresenter(
            preferences = activityComponent.appComponent.getPreferences(),
            userRepository = activityComponent.appComponent.getUserDomain(),
            navigator = activityComponent.createNavigator(),
        )

        binding.oauthLoginToolbar.setNavigationOnClickListener { finish() }

        binding.oauthWebview.settings.javaScriptEnabled = true
        binding.oauthWebview.settings.domStorageEnabled = true

        binding.oauthWebview.webViewClient = webViewClient

        // The view is attached before start so the presenter has a view to call back into.
        presenter.view = this
        presenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope is cancelled before the view is cleared, so running coroutines stop before
        // they lose their view.
        presenter.scope.cancel()
        presenter.view = null
        // Removes and flushes every WebView cookie, so a later sign-in does not reuse this
        // session.
        CookieManager.getInstance().apply {
            this.removeAllCookies(CookieRemovalCallback())
            this.flush()
        }
        mainHandler.removeCallbacksAndMessages(null)
        binding.oauthWebview.apply {
            this.clearCache(true)
            this.stopLoading()
            this.destroy()
        }
    }

    /**
     * Inflated on first access, in onCreate's setContentView; NONE skips locking because the
     * binding is only used on the main thread.
     */
    private val binding: ActivityOauthLoginBinding by lazy(LazyThreadSafetyMode.NONE, ViewBindingFactory(this))
    /**
     * Assigned in onCreate; any access before that throws.
     */
    private lateinit var presenter: OAuthLoginPresenter
}
