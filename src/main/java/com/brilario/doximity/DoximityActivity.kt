/*
 * Runs an OAuth authorization page in a WebView and tells the launching screen whether the
 * redirect back to the app's own environment was reached. onCreate builds a presenter from the app
 * component, picks the login or the verification flow from an optional session_uuid extra, and
 * loads the URL the presenter builds. The web client then watches each page load. Reaching the
 * expected redirect finishes with RESULT_OK, a main-frame HTTP error finishes with the status code
 * in the result, and cookies are cleared when the screen is destroyed.
 */
package com.brilario.doximity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.ErrorReporter
import androidx.compose.foundation.text.l0
import androidx.webkit.WebViewClientCompat
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsActionEvents
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.gone
import com.brilario.core.extensions.show
import com.brilario.core.firebase.EventLogger
import com.brilario.doximity.databinding.ActivityDoximityBinding
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import timber.log.Timber

class DoximityActivity : AppCompatActivity() {
    lateinit var presenter: DoximityPresenter
    /**
     * An empty value means the verification flow. A non-empty value selects the login flow and is
     * sent as the OAuth state.
     */
    private var sessionUuid = ""
    private val tracker = AnalyticsEvents.DoximityScreen()
    /**
     * NONE skips synchronization because the binding is touched only from onCreate and from
     * WebView client callbacks, which both run on the main thread.
     */
    private val binding: ActivityDoximityBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDoximityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addBackPressedCallback({
            Analytics.track(AnalyticsActionEvents.BackButton(tracker.screen))
        }, true)
        // FLAG_SECURE keeps the sign-in page out of screenshots and out of the recent-apps
        // preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(binding.root)
        binding.doximityToolbar.setNavigationOnClickListener {
            @Suppress("DEPRECATION")
            onBackPressed()
        }
        val component = l0.appComponent(applicationContext)
        presenter = DoximityPresenter(
            component.getUserRepository(),
            component.getPreferencesManager(),
            l0()
        )

        // A missing extra and a null intent both fall back to empty, which means verification.
        sessionUuid = intent?.getStringExtra("session_uuid") ?: ""
        if (sessionUuid.isNotEmpty()) {
            binding.doximityToolbar.title = getString(R.string.welcome_doximity_verification_button)
        }
        // webClient already exists here because property initializers run at construction, before
        // onCreate. Its callbacks read presenter, which is assigned just above.
        binding.doximityWebview.setWebViewClient(webClient)
        binding.doximityLoadingView.show()
        try {
            // With no session UUID and no cached user, buildAuthorizeUrl throws
            // IllegalStateException through error(), which lands in this catch. The failure is
            // logged and the screen closes without an explicit result.
            binding.doximityWebview.loadUrl(presenter.buildAuthorizeUrl(sessionUuid))
        } catch (e: IllegalStateException) {
            EventLogger.crashlytics?.recordException(e)
            ErrorReporter.report(e.message, ", Data: null", false)
            Timber.Forest.e(e, "")
            finish()
        }
    }

    override fun onDestroy() {
        // Clears every WebView cookie so that the next authorization starts without cookies left
        // from this one.
        CookieManager.getInstance().removeAllCookies(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Analytics.track(tracker)
    }

    private val webClient = object : WebViewClientCompat() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Verification accepts any URL under redirectUri, so a callback URL that carries a
            // query string still matches.
            val verificationOk =
                sessionUuid.isEmpty() && url?.startsWith(presenter.redirectUri) ?: false
            // Login is stricter: the URL must equal redirectUri plus one fixed suffix exactly, so
            // any extra query or path fails the match.
            val loginOk =
                sessionUuid.isNotEmpty() && url != null && url == presenter.redirectUri + presenter.stringDecoder.n("b2F1dGgyL2NiL2RveGltaXR5L2xvZ2luL3N1Y2Nlc3NmdWw=")
            Timber.Forest.d("onPageFinished() => $url verificationOk: $verificationOk, loginOk: $loginOk loginSessionUuid $sessionUuid ")
            if (verificationOk || loginOk) {
                setResult(RESULT_OK)
                finish()
            } else {
                // Any other finished page is shown to the user in place of the loading view.
                binding.doximityLoadingView.gone()
                binding.doximityWebview.show()
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            Timber.Forest.d("onPageStarted() => $url")
            // Hiding the WebView once navigation heads to redirectUri keeps the callback page out
            // of view while onPageFinished decides the result.
            if (url?.startsWith(presenter.redirectUri) == true) {
                binding.doximityWebview.gone()
                binding.doximityLoadingView.show()
            }
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            Timber.Forest.d("onReceivedHttpError() => ${request.url} with error code ${errorResponse.statusCode}")
            // Errors from subresources or from favicon requests are ignored, and only a failing
            // main-frame load ends the flow.
            if (!request.isForMainFrame || request.url.toString().lowercase(Locale.getDefault()).contains("favicon")) {
                return
            }
            // The caller gets the HTTP status, for example 500, under error_status_code together
            // with result code 0.
            val intent = Intent().putExtra("error_status_code", errorResponse.statusCode)
            setResult(NO_RESULT_CODE, intent)
            finish()
        }
    }

    companion object {
        /**
         * Zero is the same value as Activity.RESULT_CANCELED, so only the error_status_code extra
         * tells an HTTP failure apart from a plain cancel.
         */
        private const val NO_RESULT_CODE: Int = 0
    }
}
