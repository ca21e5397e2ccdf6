/*
 * Shows a EULA in a WebView as a base dialog, with subclasses supplying the layout, the views, the
 * text and whether that text is a URL or inline HTML. onCreate runs initViews, onCreateView
 * inflates the layout, and onViewCreated wires the close image to onDialogFinished and the agree
 * button to onAccepted. Each onResume picks a WebViewClient and reloads the content. The client
 * callbacks set loadFailed during a load, and handlePageFinished then shows or hides the WebView,
 * reports the outcome through resultCallback and clears the flag for the next load.
 */
package com.brilario.core.views

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewCompat
import com.brilario.core.extensions.addFragmentBackPressedCallback
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.openUrl
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.show
import com.brilario.core.firebase.EventLogger
import java.nio.charset.StandardCharsets
import timber.log.Timber

abstract class EulaDialogFragment : DialogFragment() {
    /**
     * Receives true when a load finishes with no recorded failure and false otherwise; it is
     * cleared in onDestroyView so that late page events don't reach it.
     */
    var resultCallback: ((Boolean) -> Unit)? = null
    /**
     * Set by the error handlers during a load and reset in handlePageFinished, so a failure does
     * not carry into the next load.
     */
    private var loadFailed = false

    protected abstract fun initViews()
    abstract fun onDialogFinished()
    abstract fun onAccepted()
    abstract fun getProgressBar(): ProgressBar

    abstract fun getWebView(): WebView
    abstract fun getLayoutId(): Int
    abstract fun getCloseImage(): ImageView
    abstract fun getAgreeButton(): Button
    abstract fun getEulaText(): String?
    abstract fun getContentSource(): ContentSource

    @SuppressLint("SetJavaScriptEnabled")
    fun loadContent() {
        // A null EULA is treated like an empty one: both are logged and the dialog is dismissed
        // before anything is loaded.
        val htmlString = getEulaText() ?: ""
        if (htmlString.isEmpty()) {
            EventLogger.run {
                crashlytics?.log("Null or Empty EULA. Dismissing dialog")
                logMessage("Null or Empty EULA. Dismissing dialog", false)
            }
            Timber.e("Null or Empty EULA. Dismissing dialog")
            dismiss()
            return
        }

        // The WebView stays hidden behind the progress bar until handlePageFinished decides
        // whether to show it.
        getProgressBar().show()
        getWebView().hide()

        getWebView().run {
            when (getContentSource()) {
                // For EXTERNAL_LINK the EULA text is the URL itself, which is why handleHttpError
                // compares request URLs against it; JavaScript is enabled only for this remote
                // page.
                ContentSource.EXTERNAL_LINK -> {
                    settings.javaScriptEnabled = true
                    loadUrl(htmlString)
                }
                ContentSource.CONTENT ->
                    loadData(htmlString, "text/html; charset=utf-8", StandardCharsets.UTF_8.toString())
            }
        }

        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val listener: (() -> Unit) = { onDialogFinished() }

        // FEATURE_NO_TITLE has to be requested before the dialog's content is set, so it is
        // requested in apply right after construction; addFragmentBackPressedCallback is given a
        // listener that calls onDialogFinished.
        return object : Dialog(requireActivity(), getTheme()) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                addFragmentBackPressedCallback(listener)
            }
        }.apply {
            window?.apply {
                requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getCloseImage().setOnClickListener { onDialogFinished() }
        getAgreeButton().setOnClickListener { onAccepted() }
    }

    override fun onDestroyView() {
        // Dropping the callback before the view goes away means a page that finishes later has no
        // callback to report to.
        resultCallback = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        context?.let { context ->
            val webViewPackageInfo = WebViewCompat.getCurrentWebViewPackage(context)
            EventLogger.logBreadcrumb("WebView package: ${webViewPackageInfo?.packageName} version: ${webViewPackageInfo?.versionName}")

            // Chrome-based WebViews older than major version 90 use the plain WebViewClient
            val buggyWebViewPackageList = listOf("com.android.chrome", "com.chrome", "com.google.android.webview")
            val isBuggyWebView = buggyWebViewPackageList.any { webViewPackageInfo?.packageName?.contains(it) == true }
            // Only the major version counts. A versionName of 89.0.4389.105 yields 89, so
            // hasWebViewBug is true and the plain client is used. An unparseable name defaults to
            // 90, and a package outside the list gives false; both of these select
            // webClientCompat.
            val hasWebViewBug = if (isBuggyWebView) {
                (webViewPackageInfo?.versionName?.split(".")?.firstOrNull()?.toIntOrNull() ?: 90) < 90
            } else false

            // The client is set before loadContent so that the callbacks of this load already go
            // to it.
            getWebView().apply {
                webViewClient = if (hasWebViewBug) webClient else webClientCompat
                loadContent()
            }
        }
    }

    /**
     * Both clients share the same handlers; returning false from shouldOverrideUrlLoading lets the
     * WebView continue the navigation itself after the URL has been passed on.
     */
    private val webClientCompat = object : WebViewClientCompat() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String?) = false.also { handleUrl(url) }
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = false.also { handleRequestUrl(request) }
        override fun onPageFinished(view: WebView, url: String) = handlePageFinished()
        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) = handleHttpError(request)
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) = handleWebError(request)
    }

    private val webClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String?) = false.also { handleUrl(url) }
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = false.also { handleRequestUrl(request) }
        override fun onPageFinished(view: WebView, url: String) = handlePageFinished()
        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) = handleHttpError(request)
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) = handleWebError(request)
    }

    /**
     * A valid web URL is opened through the host activity's openUrl, which is skipped if the
     * fragment is detached; anything else is only logged.
     */
    private fun handleRequestUrl(request: WebResourceRequest) {
        val urlCategory = "Invalid URL inside the EULA"
        if (Patterns.WEB_URL.matcher(request.url.toString()).matches()) {
            activity?.let {
                it.openUrl(request.url.toString())
            }
        } else {
            EventLogger.run {
                crashlytics?.log(urlCategory)
                logMessage(urlCategory, false)
            }
            Timber.e(urlCategory)
        }
    }

    private fun handleHttpError(request: WebResourceRequest) {
        // Only an HTTP error for the EULA URL itself marks the load as failed; errors on images,
        // scripts or other resources that the page pulls in are ignored.
        if (getEulaText() == request.url.toString()) {
            Timber.w(EVENT_HTTP_ERROR)
            loadFailed = true
        }
    }

    private fun handleWebError(request: WebResourceRequest) {
        // Only errors for the main frame mark the load as failed; secondary resources are ignored.
        if (request.isForMainFrame) {
            Timber.w(EVENT_DATA_WEB_ERROR)
            loadFailed = true
        }
    }

    private fun handlePageFinished() {
        // This can run after onDestroyView, when the subclass's view getters may throw;
        // runCatching turns that case into logged events instead of a crash.
        runCatching {
            getProgressBar().hide()
            getWebView().setVisible(!loadFailed)

            // Example: a main-frame error during the load sets loadFailed, so the WebView stays
            // hidden and resultCallback gets false; a clean load shows the WebView and passes
            // true.
            resultCallback?.invoke(loadFailed.not())
            loadFailed = false
        }.onFailure {
            EventLogger.apply {
                crashlytics?.recordException(it)
                logMessage("${it.message}, Data: $EVENT_ACTION_ON_UNATTACHED_DIALOG", false)
                crashlytics?.log(EVENT_ACTION_ON_UNATTACHED_DIALOG)
                logBreadcrumb(EVENT_ACTION_ON_UNATTACHED_DIALOG)
            }
            Timber.e(it, EVENT_ACTION_ON_UNATTACHED_DIALOG)
        }
    }

    /**
     * Handles the older callback that passes only a string, in the same way as handleRequestUrl.
     */
    private fun handleUrl(url: String?) {
        val urlCategory = "Invalid URL inside the EULA"
        if (Patterns.WEB_URL.matcher(url.toString()).matches()) {
            url?.let { url ->
                activity?.let {
                    it.openUrl(url)
                }
            }
        } else {
            EventLogger.run {
                crashlytics?.log(urlCategory)
                logMessage(urlCategory, false)
            }
            Timber.e(urlCategory)
        }
    }

    /**
     * Tells loadContent whether getEulaText returns a URL to load or HTML to render.
     */
    enum class ContentSource {
        EXTERNAL_LINK,
        CONTENT
    }

    companion object {
        private const val EVENT_ACTION_ON_UNATTACHED_DIALOG = "WebView page finished loading after onDestroyView"
        private const val EVENT_HTTP_ERROR = "Http error trying to get the EULA content"
        private const val EVENT_DATA_WEB_ERROR = "Unexpected error trying to get the EULA content"
    }
}

/**
 * The name the sign-up screens use for this base EULA dialog when they find it by its tag.
 */
typealias BaseDialogFragment = EulaDialogFragment
