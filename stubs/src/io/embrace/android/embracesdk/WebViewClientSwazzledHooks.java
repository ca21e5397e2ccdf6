// Stand-in for the Embrace SDK's WebView hook (io.embrace.android.embracesdk.WebViewClientSwazzledHooks), which no
// registry serves here; the SDK reports only to Embrace's servers, which can't be had here. It records the page
// start as a breadcrumb; it sends nothing.
package io.embrace.android.embracesdk;

import android.graphics.Bitmap;
import android.webkit.WebView;

public final class WebViewClientSwazzledHooks {

    private WebViewClientSwazzledHooks() {
    }

    public static void _preOnPageStarted(WebView view, String url, Bitmap favicon) {
        Embrace.getInstance().logBreadcrumb("WebView page started: " + url);
    }
}
