package com.brilario.profile.settings.eula

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.Toolbar
import android.util.Patterns
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import butterknife.BindView
import butterknife.OnClick

import com.airbnb.lottie.LottieAnimationView
import com.brilario.R
import com.brilario.common.BaseActivity

import timber.log.Timber

class SettingsEulaActivity : BaseActivity() {

    @BindView(R.id.no_connection_layout)
    lateinit var noConnectionLayout: ConstraintLayout

    @BindView(R.id.loading_view)
    lateinit var progressAnimation: LottieAnimationView

    @BindView(R.id.settings_eula_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.eula_content)
    lateinit var webView: WebView

    @OnClick(R.id.no_connection_layout)
    fun onNoConnectionLayoutClicked() {
        // onPageFinished decides again which of the two views is shown.
        noConnectionLayout.visibility = View.GONE
        loadEula()
    }

    override fun getLayout(): Int = R.layout.settings_eula

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        with(webView.settings) {
            javaScriptEnabled = true
        }

        webView.webViewClient = eulaClient

        loadEula()
    }

    /**
     * Loads the EULA's URL and shows the progressAnimation while it's doing so
     */
    private fun loadEula() {
        // onPageFinished hides this again on both success and error.
        progressAnimation.visibility = View.VISIBLE
        webView.loadUrl("https://content.example/static/content/html/gdpr.html")
    }

    // The webViewClient implementation
    private val eulaClient = object : WebViewClient() {
        // Set by either error callback, then read and reset in onPageFinished.
        private var error = false

        // Overriding a method of the httpError type. It's called when the app isn't able to reach the EULA content
        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            // Checking that is the URL where the EULA is hosted to avoid logging other errors
            if ("https://content.example/static/content/html/gdpr.html" == request.url.toString()) {
                Timber.w("Http error trying to get the EULA content")
                // Only HTTP errors for the EULA page itself switch to the no-connection layout.
                error = true
            }
        }

        // Overriding a method of the webError type. It's called when there's a general error trying to reach the EULA content
        override fun onReceivedError(view: WebView, request: WebResourceRequest, webError: WebResourceError) {
            // Only errors for the main frame mark the load as failed; secondary resources are ignored.
            if (request.isForMainFrame) {
                Timber.w("Unexpected error trying to get the EULA content")
                error = true
            }
        }

        // Overriding a method that's called when a page has been fully loaded
        override fun onPageFinished(view: WebView, url: String) {
            progressAnimation.visibility = View.GONE
            // if there wasn't an error, let's show the EULA and not the no connection layout
            webView.visibility = if (error) View.GONE else View.VISIBLE
            noConnectionLayout.visibility = if (error) View.VISIBLE else View.GONE
            // Resets after every finished load so that a retry starts clean; otherwise one failure
            // would hide every later successful load.
            error = false
        }

        // Opens links from the EULA in an external viewer instead of inside the WebView.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (Patterns.WEB_URL.matcher(url).matches()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } else {
                Timber.e("Invalid URL inside the EULA")
            }
            // Returning true stops the WebView from loading the link itself, even when the URL is
            // rejected.
            return true
        }

        // Android calls this request-based overload from API 24; the string overload covers older
        // versions.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if (Patterns.WEB_URL.matcher(request.url.toString()).matches()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString())))
            } else {
                Timber.e("Invalid URL inside the EULA")
            }
            return true
        }
    }
}
