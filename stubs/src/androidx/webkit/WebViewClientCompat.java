// Stand-in for androidx.webkit.WebViewClientCompat (AndroidX WebKit), which no registry reached here
// serves. It hands the framework's errors to the compat callback, wrapped in WebResourceErrorCompat.
package androidx.webkit;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientCompat extends WebViewClient {

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        onReceivedError(view, request, new WebResourceErrorCompat(error));
    }

    /** Called for each load error; does nothing unless overridden. */
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceErrorCompat error) {
    }
}
