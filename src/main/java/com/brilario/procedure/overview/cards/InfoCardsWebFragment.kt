/*
 * Shows an information card's HTML in a WebView, either from the network or from a downloaded
 * copy, depending on the fragment's arguments. onCreate builds the presenter from the procedure
 * dependency component and attaches itself as its view. onViewCreated either loads the remote
 * address directly or starts an Rx chain whose handlers call back into loadUrl or close through
 * the presenter. onDestroy detaches the view and disposes that chain. Links tapped inside the page
 * are handed to other apps rather than followed in the WebView.
 */
package com.brilario.procedure.overview.cards

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.fragment.app.Fragment
import androidx.webkit.WebViewClientCompat
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.api.ApiHelper
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.dispatchFragmentBackPress
import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.procedure.dagger.ActivityModule
import com.brilario.procedure.dagger.ProcedureComponent
import com.brilario.procedure.databinding.FragmentInfoCardsWebviewBinding
import io.reactivex.Maybe
import kotlin.reflect.KProperty

class InfoCardsWebFragment : Fragment(R.layout.fragment_info_cards_webview), InfoCardsWebView {
    companion object BindingInflater : (View) -> FragmentInfoCardsWebviewBinding {
        // Binds the required views, failing with the id of the first one that is missing
        override fun invoke(view: View): FragmentInfoCardsWebviewBinding {
            // Tracks the view currently being looked up so the exception names it; if the title
            // view is absent, the lookup stops with missingId set to info_cards_cardview_title.
            var missingId = R.id.info_cards_cardview_close_button
            val iconView: ImageView? = view.findViewById(R.id.info_cards_cardview_close_button)
            if (iconView != null) {
                missingId = R.id.info_cards_cardview_title
                val descriptionText: TextView? = view.findViewById(R.id.info_cards_cardview_title)
                if (descriptionText != null) {
                    missingId = R.id.info_cards_webview
                    val webView: WebView? = view.findViewById(R.id.info_cards_webview)
                    if (webView != null) {
                        return FragmentInfoCardsWebviewBinding(iconView, descriptionText, webView)
                    }
                }
            }
            // getResourceName returns the full package:type/entry name, which makes the message
            // point at the exact layout id.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    internal val binding by viewBinding(BindingInflater)

    /**
     * Numeric value that ApiHelper combines with the current environment to form the card's
     * address; it is nullable, so a missing argument reads as null instead of throwing.
     */
    private val url by argument<Int?>(OVERVIEW_KEY_INSTRUMENTS_LOAD_URL)
    internal val isOverviewCarousel by argument<Boolean>(OVERVIEW_KEY_INSTRUMENTS_CAROUSEL)
    internal val procedureId by argument<String>(OVERVIEW_KEY_INSTRUMENTS_PROCEDURE_ID)
    private val isDownloaded by argument<Boolean>(OVERVIEW_KEY_INSTRUMENTS_IS_DOWNLOADED)

    lateinit var presenter: InfoCardsWebPresenter
    private val webViewClient = UrlOpeningWebViewClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built only when an activity is present, and the assignment of
        // presenter.view below needs it, since reading an unassigned lateinit property throws.
        activity?.let { activity ->
            val parentComponent = l0.appComponent(activity.applicationContext)
            // The host activity must be an AppCompatActivity, or this cast throws
            // ClassCastException.
            val activityModule = ActivityModule(activity as AppCompatActivity)
            val component = ProcedureComponent(activityModule, parentComponent)
            presenter =
                InfoCardsWebPresenter(
                    component.provideAssetRepository(),
                    component.dataComponent.getScheduler(),
                    component.dataComponent.getPreferencesManager(),
                    component.provideApiClient()
                )
        }

        presenter.view = this
    }

    override fun onDestroy() {
        // Clearing the view first makes any handler that fires later do nothing, because every
        // handler reaches the fragment through presenter.view?.
        presenter.view = null
        presenter.subscription?.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        url ?: return this.onDestroy()

        url?.let { url ->
            if (isDownloaded) {
                // The uuid is prefixed with the card value, so card 42 gives HTML-42.
                val model = SimAssetObjectModel(
                    uuid = "HTML-$url",
                    url = ApiHelper.getInformationCardApiUrl(presenter.sharedPreferences.getCurrentEnvironment(), url),
                    extension = "html"
                )
                // Work starts on the io scheduler and results are observed on the main thread. The
                // stored subscription is what onDestroy disposes, and the outcome reaches loadUrl
                // or close through OnFileLoadedHandler or OnLoadFailedHandler.
                presenter.subscription = Maybe.just(model)
                    .subscribeOn(presenter.scheduler.io())
                    .observeOn(presenter.scheduler.mainThread())
                    .flatMap(ModelFileLoader(presenter))
                    .subscribe(OnFileLoadedHandler(presenter, model), OnLoadFailedHandler(presenter, model))
            } else {
                // Without a downloaded copy, the card is loaded straight from its remote address.
                loadUrl(ApiHelper.getInformationCardApiUrl(presenter.sharedPreferences.getCurrentEnvironment(), url))
            }
        }

        binding.webView.webViewClient = webViewClient

        // Wide viewport with overview mode fits the page to the screen width.
        with(binding.webView.settings) {
            useWideViewPort = true
            loadWithOverviewMode = true
            allowFileAccess = true
            allowFileAccessFromFileURLs = true
            binding.webView.settings.domStorageEnabled = true
            binding.webView.settings.allowFileAccess = true
            // Cached resources are used whenever present, regardless of expiry, and the network is
            // used only when nothing is cached.
            binding.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        // The carousel flag only selects which title string is shown above the card.
        val description = getString(
            if (isOverviewCarousel) {
                R.string.library_procedure_overview_card_title
            } else {
                R.string.library_procedure_keyinstruments_card_title
            }
        )

        binding.descriptionText.text = description

        binding.iconView.setOnClickListener {
            close()
        }
    }

    /**
     * Both overloads funnel into openUrl, and openUrl returns true in every case, so the WebView
     * never navigates away from the loaded card itself.
     */
    inner class UrlOpeningWebViewClient : WebViewClientCompat() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
            openUrl(url)

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            openUrl(request.url.toString())

        /**
         * Web links open in an external viewer, and mailto links open in an email app. Any other
         * scheme is silently ignored.
         */
        private fun openUrl(url: String): Boolean {
            if (Patterns.WEB_URL.matcher(url).matches()) {
                val webPage = Uri.parse(url)
                val webIntent = Intent(Intent.ACTION_VIEW, webPage)

                try {
                    startActivity(webIntent)
                    // The analytics event is sent only after startActivity succeeds, because the
                    // catch skips it when no app handles the link.
                    Analytics.track(AnalyticsEvents.WebsiteLinkEvent(url, procedureId))
                } catch (e: ActivityNotFoundException) {
                    // No Activity found so do nothing
                }
            } else if (url.startsWith("mailto:")) {
                val address = url.removePrefix("mailto:")
                activity?.let { activity ->
                    val mailIntent = Intent(Intent.ACTION_SENDTO).apply {
                        // The bare mailto data limits resolution to email apps, while the address
                        // itself travels in EXTRA_EMAIL.
                        data = Uri.parse("mailto:")
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
                    }
                    // Checking resolution first avoids ActivityNotFoundException when no email app
                    // is installed.
                    if (mailIntent.resolveActivity(activity.packageManager) != null) {
                        startActivity(mailIntent)
                    }
                }
            }
            return true
        }
    }

    override fun close() {
        // Closing is done as a back press, so the host decides how the card is removed.
        dispatchFragmentBackPress()
    }

    override fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }
}

// Reads a fragment argument, failing when it is stored with another type
private inline fun <reified T> argument(key: String) =
    LazyProperty { thisRef: Fragment, _: KProperty<*> ->
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is T) {
            throw ClassCastException("Property for $key has different class type")
        }
        // A missing key gives null, so this cast succeeds only for a nullable T such as Int?, and
        // it throws for Boolean or String.
        value as T
    }

/**
 * These keys must match the ones used when the arguments bundle is built, or the reads above
 * return null.
 */
private const val OVERVIEW_KEY_INSTRUMENTS_LOAD_URL = "overview_key_instruments_loadurl"
private const val OVERVIEW_KEY_INSTRUMENTS_PROCEDURE_ID = "overview_key_instruments_procedure_id"
private const val OVERVIEW_KEY_INSTRUMENTS_IS_DOWNLOADED = "overview_key_instruments_is_downloaded"
private const val OVERVIEW_KEY_INSTRUMENTS_CAROUSEL = "overview_key_instruments_is_overview_carousel"
