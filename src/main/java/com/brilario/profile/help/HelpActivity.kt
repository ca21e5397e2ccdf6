/*
 * Shows the help site in a WebView and copies the stored access token into the page's local
 * storage whenever a page on the help origin starts loading. onCreate must assign both lateinit
 * managers before loadUrl, because helpUrl reads the endpoint manager and onPageStarted reads the
 * token manager. HTTP errors are only logged, and every WebView cookie is cleared when the
 * activity is destroyed.
 */
package com.brilario.profile.help

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebViewClientCompat
import androidx.compose.foundation.text.l0
import com.brilario.data.oauth.AuthSharedPrefsManager as SecureSharedPrefsManager
import common.update
import com.brilario.data.sharedpreferences.EnvironmentPreferences as EndpointSharedPreferencesManager
import events.UiState.HelpUiState
import events.UiStateUpdate.HelpUiStateUpdate
import com.brilario.profile.di.ProfileDependencies
import com.brilario.profile.di.ActivityModule
import logging.Logger
import com.brilario.profile.databinding.ActivityHelpBinding
import urls.getWebBaseUrl
import com.brilario.core.extensions.hide as conceal
import com.brilario.core.extensions.show
import java.util.Objects

class HelpActivity : AppCompatActivity() {

  lateinit var secureSharedPrefsManager: SecureSharedPrefsManager
  lateinit var endpointSharedPreferencesManager: EndpointSharedPreferencesManager

  /**
   * Built on first use without locking, so it must only be read from the main thread.
   */
  val binding: ActivityHelpBinding by lazy(LazyThreadSafetyMode.NONE) {
    ActivityHelpBinding.inflate(layoutInflater)
  }

  val uiState = HelpUiState()

  // puts the stored access token into the help site's local storage and shows the page once it has loaded
  val webViewClient = object : WebViewClientCompat() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
      Logger.log("onPageStarted() => $url")
      injectAccessToken(url)
    }

    fun injectAccessToken(url: String?) {
      // Pages outside the help origin, including ones reached through links, never receive the
      // token.
      if (!isHelpOrigin(url)) {
        return
      }
      // A leading "Bearer " prefix is dropped if present, so the script stores only the bare
      // token.
      val token = secureSharedPrefsManager.getAccessToken()?.removePrefix("Bearer ")
      binding.helpWebview.evaluateJavascript("window.localStorage.setItem('access_token', '$token');",
        null)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
      Logger.log("onPageFinished() => $url")
      // Runs on every finished page, including one that got an HTTP error, so the WebView is
      // revealed either way.
      binding.helpLoadingView.conceal()
      binding.helpWebview.show()
    }

    override fun onReceivedHttpError(
      view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse,
    ) {
      errorResponse.statusCode.also {
        Logger.log("onReceivedHttpError() => ${request.url} with error code $it")
      }
    }
  }

  companion object {
    const val DEFAULT_STATE = 0
  }

  /**
   * Inserts www- right after an https scheme in the endpoint's web base and appends help with no
   * separator; a base with any other scheme gets no prefix.
   */
  private fun helpUrl(): String =
    endpointSharedPreferencesManager.getEndpoint().getWebBaseUrl().replace("https://",
      "https://www-") + "help"

  private fun isHelpOrigin(url: String?): Boolean {
    // A null URL, or one without a host, counts as foreign. Scheme and host are compared
    // case-insensitively and ports must match exactly, where an unstated port is -1 on both sides.
    val page = Uri.parse(url ?: return false)
    val help = Uri.parse(helpUrl())
    val host = page.host ?: return false
    return page.scheme.equals(help.scheme, ignoreCase = true) &&
      host.equals(help.host, ignoreCase = true) &&
      page.port == help.port
  }

  @SuppressLint("SetJavaScriptEnabled")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.apply {
      // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
      setFlags(WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE)
    }
    setContentView(binding.root)
    setSupportActionBar(binding.helpToolbar)
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
    }

    // build this screen's component on top of the application-wide one
    val coreComponent = l0.appComponent(applicationContext)
    val component = ProfileDependencies(
      ActivityModule(this),
      coreComponent,
      )

    secureSharedPrefsManager = component.appComponent.getOauthClient()
    // Throws NullPointerException with this message if the component returns null.
    endpointSharedPreferencesManager = Objects.requireNonNull(
      coreComponent.getPreferencesManager(),
      "Cannot return null from a non-@Nullable component method")
    binding.helpWebview.apply {
      settings.javaScriptEnabled = true
      settings.domStorageEnabled = true
      webViewClient = this@HelpActivity.webViewClient
      loadUrl(this@HelpActivity.helpUrl())
    }
  }

  override fun onDestroy() {
    // Removes every cookie in the app's shared WebView cookie store, not only those the help site
    // set.
    CookieManager.getInstance().removeAllCookies(null)
    super.onDestroy()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      HelpUiStateUpdate(uiState.screen).update()
      onBackPressedDispatcher.onBackPressed()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    uiState.update()
  }
}
