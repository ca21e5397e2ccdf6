/*
 * Shows a full-screen dialog whose WebView displays a EULA, either as inline HTML or by loading a
 * URL, as chosen by the subclass through getEulaType. Subclasses supply the layout, the EULA
 * string, its type, setup work in onCreate and the accept action. onResume attaches eulaClient and
 * calls loadContent, which shows the progress bar and hides the WebView. eulaClient's
 * onPageFinished then hides the progress bar, shows the WebView only if no error was recorded, and
 * reports the outcome to eulaLoadListener. The accept button, close button and back press each log
 * a Tap analytics event.
 */
package com.brilario.common

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Dialog
import android.os.Build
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
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.brilario.R
import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.events.app.Tap
import com.brilario.analytics.events.app.resources.PageNames
import com.brilario.analytics.events.app.resources.UiElementNames
import com.brilario.utils.openExternalBrowser
import timber.log.Timber

abstract class EulaDialogFragment : DialogFragment() {

    /**
     * Receives true when a page finishes without a recorded error and false otherwise; while null,
     * no one is told.
     */
    protected var eulaLoadListener: ((Boolean) -> Unit)? = null

    @BindView(R.id.eula_progress)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.eula_web_view)
    lateinit var webView: WebView

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private var unBinder: Unbinder? = null

    /**
     * Values getEulaType may return; any other value makes loadContent load nothing, but sizing
     * and the blank check still run.
     */
    object EulaType {
        const val EXTERNAL_LINK = 1
        const val CONTENT = 2
    }

    companion object

    protected abstract fun initialiseEulaFragment()

    protected abstract fun getLayoutResource(): Int

    /**
     * Holds HTML for CONTENT or a URL for EXTERNAL_LINK; onReceivedHttpError also compares request
     * URLs against it.
     */
    protected abstract fun getEula(): String?

    protected abstract fun getEulaType(): Int

    protected abstract fun onEulaAccept()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before onCreateView binds the views, so touching progressBar or webView here would
        // throw an uninitialized lateinit error.
        initialiseEulaFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResource(), container, false).apply {
            // Fills the @BindView fields from the inflated layout; they are first used in
            // onResume.
            unBinder = ButterKnife.bind(this@EulaDialogFragment, this)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            object : Dialog(requireActivity(), theme) {
                // Logs the same close Tap as the eula_close button, so a back press and the close
                // button count alike.
                override fun onBackPressed() {
                    AnalyticsManager.instance.log(Tap(
                            PageNames.CREATE_ACCOUNT_EULA_DIALOG,
                            UiElementNames.CREATE_ACCOUNT_EULA_DIALOG_CLOSE,
                            "Close"))
                    dismiss()
                }
            }.apply {
                // The title feature is requested right after the dialog is built, before any
                // content is set.
                window?.requestFeature(Window.FEATURE_NO_TITLE)
            }

    override fun onResume() {
        super.onResume()

        // Both the client and the content are applied on every resume, so each return to the
        // dialog reloads the EULA.
        webView.webViewClient = eulaClient
        loadContent()
    }

    fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadContent() {
        // Blank text counts as missing, e.g. "  " becomes null here.
        val eulaString = getEula()?.let {
            if (it.isBlank()) {
                null
            } else {
                it
            }
        }

        showLoading()
        // The WebView stays hidden until onPageFinished decides whether to show it.
        webView.visibility = View.GONE

        when (getEulaType()) {
            EulaType.CONTENT -> {
                webView.loadData(eulaString.orEmpty(), "text/html; charset=utf-8", "utf-8")
            }

            EulaType.EXTERNAL_LINK -> {
                val webSettings = webView.settings
                // JavaScript is enabled only for linked pages, not for inline HTML.
                webSettings.javaScriptEnabled = true
                webView.loadUrl(eulaString.orEmpty())
            }
        }

        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.CENTER)
        }

        // The load has already been issued at this point; a missing EULA still dismisses the
        // dialog.
        if (eulaString == null) {
            Timber.e("Null or Empty EULA. Dismissing dialog")
            dismiss()
        }
    }

    override fun onDestroyView() {
        // Swaps in a plain client so that late callbacks cannot reach progressBar or webView after
        // they are unbound.
        webView.webViewClient = WebViewClient()
        super.onDestroyView()
        unBinder?.unbind()
    }

    @OnClick(R.id.eula_button, R.id.eula_close)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.eula_button -> {
                AnalyticsManager.instance.log(Tap(
                        PageNames.CREATE_ACCOUNT_EULA_DIALOG,
                        UiElementNames.CREATE_ACCOUNT_EULA_DIALOG_ACCEPT,
                        "Agree"))
                onEulaAccept()
            }
            R.id.eula_close -> {
                AnalyticsManager.instance.log(Tap(
                        PageNames.CREATE_ACCOUNT_EULA_DIALOG,
                        UiElementNames.CREATE_ACCOUNT_EULA_DIALOG_CLOSE,
                        "Close"))
                dismiss()
            }
        }
    }

    private val eulaClient = object : WebViewClient() {

        // Records a failure for the current load; onPageFinished reads it and then clears it, so
        // the next load starts clean.
        private var error = false

        override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse) {
            // Only a response for the EULA URL itself counts; HTTP errors on images or scripts
            // within the page are ignored.
            if (getEula() == request.url.toString()) {
                Timber.d("Http error trying to get the EULA content")
                error = true
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, webError: WebResourceError) {
            // Only errors for the main frame mark the load as failed; secondary resources are ignored.
            if (request.isForMainFrame) {
                Timber.d("Unexpected error trying to get the EULA content")
                error = true
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            progressBar.visibility = View.GONE
            // Example: a main-frame error sets error to true, so the WebView stays GONE and the
            // listener receives false.
            webView.visibility = if (!error) View.VISIBLE else View.GONE

            if (eulaLoadListener != null) {
                eulaLoadListener?.invoke(!error)
            }

            error = false
        }

        // Opens a link that matches WEB_URL in the external browser; returning false also lets the
        // WebView continue the navigation.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (Patterns.WEB_URL.matcher(url).matches()) {
                url?.let {
                    activity?.let {
                        it.openExternalBrowser(url)
                    }
                }
            } else {
                Timber.e("Invalid URL inside the EULA")
            }
            return false
        }

        // The same handling for API 24 and above, which pass a WebResourceRequest.
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if (Patterns.WEB_URL.matcher(request.url.toString()).matches()) {
                activity?.let {
                    it.openExternalBrowser(request.url.toString())
                }
            } else {
                Timber.e("Invalid URL inside the EULA")
            }
            return false
        }
    }
}
