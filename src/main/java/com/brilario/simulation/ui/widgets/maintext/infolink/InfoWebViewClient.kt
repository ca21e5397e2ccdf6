/*
 * Controls the info WebView. It reports finished pages and load failures to a LoadCallback,
 * answers favicon subrequests locally, and never lets the WebView follow a link itself. Content
 * host failures with code -1 are only logged. Other failures destroy the WebView and call onError,
 * which on the presenter closes the screen. Link URLs that match the web URL pattern or the app
 * link hosts are opened through an ACTION_VIEW intent instead.
 */
package com.brilario.simulation.ui.widgets.maintext.infolink

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.compose.animation.o
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebResourceErrorCompat
import com.brilario.core.firebase.EventLogger
import java.util.Locale
import timber.log.Timber

class InfoWebViewClient : WebViewClientCompat() {

  /**
   * Set to the presenter by the activity; while it is null, events are dropped.
   */
  var listener: LoadCallback? = null

  /**
   * This runs for every frame, so a failing subresource also closes the screen unless it is a
   * favicon or the logged case below.
   */
  @SuppressLint("RequiresFeature")
  override fun onReceivedError(
    view: WebView,
    request: WebResourceRequest,
    error: WebResourceErrorCompat
  ) {
    // Favicon failures are ignored
    if (!request.url.toString().lowercase(Locale.getDefault()).contains("favicon")) {
      // Content host failures with code -1 go to crash reporting and the logs, and the page stays
      // up.
      if (request.url.toString().contains("content.simapp.example") &&
          error.errorCode == -1
      ) {
        "Unable to load resource from url: ${request.url} ".apply {
          EventLogger.crashlytics?.let { o.recordException(this, it) }
          EventLogger.logMessage(this, true)
          Timber.e(this)
        }
      } else {
        super.onReceivedError(view, request, error)
        // The WebView cannot be used after destroy, so the screen then closes through onError.
        view.destroy()
        listener?.onError()
      }
    }
  }

  override fun onPageFinished(view: WebView, url: String) {
    super.onPageFinished(view, url)
    // Fires for each finished page and hides the progress bar.
    listener?.onSuccess()
  }

  override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
    // Favicon requests that are not for the main frame get an empty PNG response, so no network
    // fetch happens; a null return lets the WebView load the request normally.
    if (!request.isForMainFrame && request.url.toString().lowercase(Locale.getDefault()).contains("favicon")) {
      return try {
        WebResourceResponse("image/png", null, null)
      } catch (exception: Exception) {
        Timber.w(exception, "Exception thrown intercepting request")
        null
      }
    }
    return null
  }

  /**
   * Same split as onReceivedError, but only for the page itself, so a failing image or script
   * leaves the page shown; the base method is not called.
   */
  override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
    if (request.isForMainFrame && !request.url.toString().lowercase(Locale.getDefault()).contains("favicon")) {
      if (request.url.toString().contains("content.simapp.example") &&
          errorResponse.statusCode == -1
      ) {
        "Unable to load resource from url: ${request.url} ".apply {
          EventLogger.crashlytics?.let { o.recordException(this, it) }
          EventLogger.logMessage(this, true)
          Timber.e(this)
        }
      } else {
        view.destroy()
        listener?.onError()
      }
    }
  }

  /**
   * Older WebView versions call this overload; it applies the same rule as the request overload
   * below.
   */
  override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
    // A matching URL opens in an external app; if no app can handle the intent, nothing happens.
    if (Patterns.WEB_URL.matcher(url).matches() || url.contains("://link.simapp.example/") || url.contains("://simapp.example/")) {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
      try {
        view.context.startActivity(intent)
      } catch (ignore: ActivityNotFoundException) {
      }
    }
    // Always true, so the WebView never navigates itself, whether the URL matched or not.
    return true
  }

  override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
    val url = request.url.toString()
    if (Patterns.WEB_URL.matcher(url).matches() || url.contains("://link.simapp.example/") || url.contains("://simapp.example/")) {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
      try {
        view.context.startActivity(intent)
      } catch (ignore: ActivityNotFoundException) {
      }
    }
    return true
  }
}
