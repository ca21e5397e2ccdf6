/*
 * Shows an information card in a WebView. onCreate wires the presenter by hand from the app and
 * simulation components, then sets up the toolbar and the WebView. When online it loads the card's
 * API URL directly. When offline it asks the asset provider for a stored file on the io scheduler
 * and passes the result to UrlLoadHandler or FallbackLoadHandler on the main thread. The presenter
 * and the web client reach back to the activity through view and listener, which onDestroy clears.
 */
package com.brilario.simulation.ui.widgets.maintext.infolink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebBackForwardList
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.text.l0
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.hideView
import com.brilario.core.extensions.showToast
import com.brilario.core.extensions.showView
import com.brilario.core.api.ApiHelper
import com.brilario.core.utils.UrlUtilsKt
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.data.asset.provider.AssetFileStore
import com.brilario.data.asset.provider.EmptyAssetHolder
import com.brilario.data.asset.provider.EmptyAssetMarker
import com.brilario.data.asset.provider.HtmlAssetRewriter
import com.brilario.data.dagger.AppComponent
import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.simulation.databinding.SimulationWebBinding
import com.brilario.simulation.di.DaggerSimulationComponent
import com.brilario.simulation.di.SimulationArgs

class InfoLinkActivity : AppCompatActivity(), InfoLinkView {

  companion object {

    /**
     * History index of the first page; canBackUp compares the current index against it.
     */
    private const val initialIndex = 0

    /**
     * The card ID goes in the extras; onCreate treats a missing ID, which it reads as -1, as an
     * error and closes.
     */
    fun start(infoTitle: String, infoCardId: Int, context: Context) {
      val intent = Intent(context, InfoLinkActivity::class.java)
      intent.putExtra("INFO_LINK_TITLE", infoTitle)
      intent.putExtra("INFO_CARD_ID", infoCardId)
      context.startActivity(intent)
    }
  }

  /**
   * Built by InfoBindingFactory on first access, which is setContentView in onCreate; the lazy has
   * no locking, so touch it only from the main thread.
   */
  private val binding: SimulationWebBinding by lazy(LazyThreadSafetyMode.NONE, InfoBindingFactory(this))

  /**
   * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var presenter: InfoLinkPresenter
  /**
   * One client serves the activity's whole lifetime; onCreate sets its listener and onDestroy
   * clears it.
   */
  private val webViewClient = InfoWebViewClient()

  override fun closeScreen() {
    finish()
  }

  override fun loadUrl(url: String) {
    binding.webView.loadUrl(url)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(binding.root)

    val appComponent: AppComponent = l0.appComponent(applicationContext)
    val component =
        DaggerSimulationComponent(
            SimulationArgs(
                activity = this,
                testMode = intent.getBooleanExtra("is_test_mode", false),
            ),
            appComponent,
        )

    // Builds the presenter and its asset loading dependencies from the component
    val componentDependencies = appComponent
    // Each dependency is fetched separately for the file provider and the HTML rewriter, and each
    // is checked for null, so a missing binding fails here instead of later.
    val assetDataSource = componentDependencies.getAssetProvider()
    dagger.internal.Preconditions.checkNotNullFromComponent(assetDataSource)
    val assetRepository = component.createAssetProvider()
    val storeContext = componentDependencies.getContext()
    dagger.internal.Preconditions.checkNotNullFromComponent(storeContext)
    val assetFileStore = AssetFileStore(storeContext)
    val cacheDataSource = componentDependencies.getAssetProvider()
    dagger.internal.Preconditions.checkNotNullFromComponent(cacheDataSource)
    val cacheRepository = component.createAssetProvider()
    val cacheScheduler = componentDependencies.getScheduler()
    dagger.internal.Preconditions.checkNotNullFromComponent(cacheScheduler)
    // The rewriter gets its own file store, provider and scheduler, and is then passed into
    // AssetFileProvider.
    val htmlAssetRewriter =
        HtmlAssetRewriter(
            assetFileStore,
            cacheDataSource,
            cacheRepository,
            cacheScheduler,
            EmptyAssetHolder(),
            EmptyAssetMarker(),
        )
    val assetFileProvider =
        AssetFileProvider(assetDataSource, assetRepository, htmlAssetRewriter, UrlUtilsKt())
    val scheduler = componentDependencies.getScheduler()
    dagger.internal.Preconditions.checkNotNullFromComponent(scheduler)
    val preferences = componentDependencies.getPreferencesManager()
    dagger.internal.Preconditions.checkNotNullFromComponent(preferences)
    val connectivityContext = componentDependencies.getContext()
    dagger.internal.Preconditions.checkNotNullFromComponent(connectivityContext)
    presenter =
        InfoLinkPresenter(
            assetFileProvider,
            scheduler,
            preferences,
            ConnectivityChecker(connectivityContext),
        )

    // The toolbar is part of binding.root but not of the binding, so it is found by ID; its
    // navigation click closes the screen.
    val toolbar = findViewById<View>(R.id.more_info_toolbar) as Toolbar
    toolbar.title = intent.getStringExtra("INFO_LINK_TITLE")

    toolbar.setNavigationOnClickListener { finish() }

    binding.webView.webViewClient = webViewClient

    // Local file pages need file access, and this cache mode uses a cached response when one
    // exists, even a stale one, before the network.
    binding.webView.settings.domStorageEnabled = true
    binding.webView.settings.allowFileAccess = true
    binding.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

    // Must be set before the branch below, because every view call goes through presenter.view and
    // is skipped while it is null.
    presenter.view = this

    val infoCardId = intent.getIntExtra("INFO_CARD_ID", -1)

    // -1 is the getIntExtra default, so the extra was missing: show a toast and finish.
    if (infoCardId == -1) {
      presenter.view?.showError()
      presenter.view?.closeScreen()
    } else {
      presenter.view?.showLoading()

      // Online: load the card's API URL for the current environment straight into the WebView.
      if (presenter.api.isOnline()) {
        presenter.view?.loadUrl(ApiHelper.getInformationCardApiUrl(presenter.prefs.getCurrentEnvironment(), infoCardId))
      } else {
        // Offline: describe the card as an HTML asset keyed by its ID, so card 42 gives uuid
        // HTML-42, and the provider can return a stored copy.
        val model =
            SimAssetObjectModel(
                uuid = "HTML-$infoCardId",
                url = ApiHelper.getInformationCardApiUrl(presenter.prefs.getCurrentEnvironment(), infoCardId),
                extension = "html",
            )
        // Provider and mapping errors are logged and turned into an empty path, which
        // UrlLoadHandler handles; FallbackLoadHandler receives only errors raised after that
        // point.
        presenter.assets
            .getFileObservable(model.uuid, model.url, model.version.toString(), model.extension)
            .map(FilePathMapper)
            .doOnError(ErrorLogger)
            .onErrorReturnItem("")
            .subscribeOn(presenter.scheduler.io())
            .observeOn(presenter.scheduler.mainThread())
            .subscribe(UrlLoadHandler(presenter, model), FallbackLoadHandler(presenter, model))
      }
    }

    // From here on, page-finished events and load errors reach the presenter.
    webViewClient.listener = presenter

    // Back goes to the previous WebView page while one exists; otherwise it finishes.
    addBackPressedCallback({
      if (binding.webView.canBackUp) {
        binding.webView.goBack()
      } else {
        finish()
      }
    }, false)
  }

  /**
   * True when the current history entry is past the first; index 1 means one earlier page exists.
   */
  private val WebView.canBackUp: Boolean
    get() {
      val webBackForwardList: WebBackForwardList = this.copyBackForwardList()
      return webBackForwardList.currentIndex > initialIndex
    }

  override fun onDestroy() {
    // Clearing both back references turns late callbacks after destroy into no-ops.
    presenter.view = null
    webViewClient.listener = null
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()

    // Tracked on every resume, not only the first time the screen is shown.
    Analytics.track(AnalyticsEvents.InfoLinkScreen())
  }

  override fun hideLoading() {
    binding.progressBar.hideView()
  }

  override fun showLoading() {
    binding.progressBar.showView()
  }

  override fun showError() {
    showToast(R.string.sim_error_general)
  }
}
