/*
 * Shows a web page in a WebView, loaded from the current environment's base URL plus a fixed path.
 * A progress bar shows while it loads, and a no-connection layout replaces the page when the main
 * document fails. onCreate wires the dependencies by hand and builds the presenter from
 * environment preferences and a ContactLauncher. It then inflates the binding, enables JavaScript,
 * installs the client and loads the page. The client's error callbacks set one shared flag, which
 * onPageFinished reads to choose between content and the no-connection layout. Every link tapped
 * inside the page goes to handleUrl instead of navigating the WebView.
 */
package com.brilario.profile.privacy

import androidx.viewbinding.ViewBindings

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.animation.o
import androidx.compose.foundation.text.l0
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.databinding.MiniOnboardingBinding
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.show
import com.brilario.core.firebase.EventLogger
import com.brilario.profile.ProfileNavigator
import com.brilario.profile.automaticshare.list.ViewClickHandler
import com.brilario.profile.databinding.ProfileWebViewBinding
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies
import com.brilario.data.dagger.AppComponent
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import io.embrace.android.embracesdk.WebViewClientSwazzledHooks
import kotlin.reflect.KProperty
import timber.log.Timber

class PrivacyActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var profileNavigator: ProfileNavigator

    /**
     * Assigned in onCreate before loadEula runs, because loadEula and the client callbacks read
     * presenter.preferences and presenter.navigator.
     */
    lateinit var presenter: PrivacyPresenter

    /**
     * Reads the "delete_button" extra from the launching intent. No extras or no such key gives
     * false, so the button is shown; true hides it; a value of any other type throws
     * ClassCastException.
     */
    private val isDeleteButtonHidden: Boolean by LazyProperty { thisRef: Activity, property: KProperty<*> ->
        val bundle: BaseBundle? = thisRef.intent?.extras
        val value = bundle?.get("delete_button")
        if (value != null && value !is Boolean) {
            throw ClassCastException(
                "Property for " + "delete_button" + " has different class type"
            )
        }
        (value as Boolean?) ?: false
    }

    /**
     * Inflated on first access with no thread synchronisation, so it must only be touched on the
     * main thread. Each required child is looked up in order, and missingId always holds the ID
     * being checked. The first lookup that returns null therefore leaves that ID for the exception
     * below; for example, a layout without loading_view fails with the resource name of
     * R.id.loading_view.
     */
    val binding: ProfileWebViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_settings_eula, null, false)
        var missingId = R.id.delete_account
        val deleteAccount = ViewBindings.findChildViewById(view, R.id.delete_account) as Button?
        if (deleteAccount != null) {
            missingId = R.id.eula_content
            val eulaContent = ViewBindings.findChildViewById(view, R.id.eula_content) as WebView?
            if (eulaContent != null) {
                missingId = R.id.loading_view
                val loadingView = ViewBindings.findChildViewById(view, R.id.loading_view) as ProgressBar?
                if (loadingView != null) {
                    missingId = R.id.no_connection_layout
                    val noConnectionView: View? = ViewBindings.findChildViewById(view, R.id.no_connection_layout)
                    if (noConnectionView != null) {
                        // The no-connection view is wrapped in its own nested binding, reached
                        // later through noConnectionLayout.root.
                        val noConnectionLayout = MiniOnboardingBinding.bind(noConnectionView)
                        missingId = R.id.privacy_toolbar
                        val privacyToolbar = ViewBindings.findChildViewById(view, R.id.privacy_toolbar) as Toolbar?
                        if (privacyToolbar != null) {
                            // Reached only when all five children were found; the inflated root
                            // must be a ConstraintLayout or this cast throws.
                            return@lazy ProfileWebViewBinding(
                                view as ConstraintLayout,
                                deleteAccount,
                                eulaContent,
                                loadingView,
                                noConnectionLayout,
                                privacyToolbar
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * One failure flag is shared across callbacks of a single load. The error callbacks set it
     * while loading, and onPageFinished reads it and then clears it, so a later loadEula call
     * starts with no stale failure.
     */
    private val eulaWebViewClient = object : WebViewClientCompat() {
        // Set when loading the EULA failed; consumed in onPageFinished
        private var eulaLoadFailed = false

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            WebViewClientSwazzledHooks._preOnPageStarted(view, url, favicon)
            super.onPageStarted(view, url, favicon)
        }

        // Spinner hidden in both cases. With the flag false the page is visible and the
        // no-connection layout hidden; with it true the reverse.
        override fun onPageFinished(view: WebView, url: String) {
            binding.loadingView.hide()
            binding.eulaContent.setVisible(!eulaLoadFailed)
            binding.noConnectionLayout.root.setVisible(eulaLoadFailed)
            eulaLoadFailed = false
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            handleUrl(request.url.toString())

            return true
        }

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            handleUrl(url)

            return true
        }

        // Runs two independent checks on the same URL. Text matching Patterns.WEB_URL is opened
        // with ACTION_VIEW in another app; anything else, including null (treated as an empty
        // string), is reported to crash logging, the event log and Timber. Separately, a URL
        // starting with mailto: is parsed and handed to ContactLauncher.
        fun handleUrl(url: String?) {
            if (!Patterns.WEB_URL.matcher(url.orEmpty()).matches()) {
                val crashlytics = EventLogger.crashlytics
                if (crashlytics != null) {
                    o.recordException("Invalid URL inside the EULA", crashlytics)
                }
                EventLogger.logMessage("Invalid URL inside the EULA", false)
                Timber.e("Invalid URL inside the EULA")
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }

            url?.let {
                if (it.startsWith("mailto:")) {
                    // MailTo.parse splits the URL into recipient, subject and body;
                    // ContactLauncher leaves out a subject or body that is null.
                    val mailTo = MailTo.parse(it)

                    presenter.navigator.sendMail(
                        mailTo.to,
                        mailTo.subject,
                        mailTo.body
                    )
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Suppress("DEPRECATION", "SwallowedException")
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceErrorCompat
        ) {
            // Only an error for the main frame marks the page as failed; onPageFinished then shows
            // the no-connection layout. A failing secondary resource leaves the page shown.
            if (request.isForMainFrame) {
                Timber.w("Unexpected error trying to get the EULA content")
                eulaLoadFailed = true
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            // Only an HTTP error for exactly the URL that loadEula builds marks the load as
            // failed. The comparison is plain string equality, so any change to the path or base
            // in loadEula must be matched here. The environment base is joined to the path with no
            // separator added.
            if ("${presenter.preferences.getCurrentEnvironment()}static/content/html/gdpr.html" == request.url.toString()) {
                Timber.w("Http error trying to get the EULA content")
                eulaLoadFailed = true
            }
        }
    }

    /**
     * The order matters. The presenter must exist before loadEula reads it, setContentView
     * triggers the binding's inflation, and the client is installed before loadUrl so errors from
     * the first load reach it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityModule = ActivityModule(this)
        val appComponent: AppComponent = l0.appComponent(applicationContext)
        val dependencies = ProfileDependencies(activityModule, appComponent)
        profileNavigator = dependencies.provideProfileFactory()
        val environmentPreferences: EnvironmentPreferences = dependencies.appComponent.getPreferencesManager()
        // These Dagger checks throw if the component or the holder returned null, so a missing
        // dependency fails here rather than later in the WebView.
        dagger.internal.Preconditions.checkNotNullFromComponent(environmentPreferences)
        val activity = dependencies.activityHolder.activity
        dagger.internal.Preconditions.checkNotNullFromProvides(activity)
        val contactLauncher = ContactLauncher(activity)
        presenter = PrivacyPresenter(environmentPreferences, contactLauncher)
        setContentView(binding.root)
        val eulaContent = binding.eulaContent
        eulaContent.settings.javaScriptEnabled = true
        eulaContent.setWebViewClient(eulaWebViewClient)
        loadEula()
        binding.privacyToolbar.setNavigationOnClickListener(com.google.android.exoplayer2.ui.m(this, 29))
        binding.noConnectionLayout.root.setOnClickListener(ViewClickHandler(this, 8))
        // Depends on the intent extra read by isDeleteButtonHidden; with no extra the button is
        // visible.
        binding.deleteAccount.setVisible(!isDeleteButtonHidden)
        binding.deleteAccount.setOnClickListener(com.google.android.exoplayer2.ui.ClickDispatcher(this, 26))
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so each return to this screen logs the event again.
        Analytics.track(AnalyticsEvents.PrivacyScreenViewed())
    }

    /**
     * Shows the spinner before starting the load; onPageFinished hides it again whether the load
     * succeeded or failed.
     */
    fun loadEula() {
        binding.loadingView.show()
        binding.eulaContent.loadUrl("${presenter.preferences.getCurrentEnvironment()}static/content/html/gdpr.html")
    }
}
