// Stand-in for androidx.webkit.WebViewCompat (AndroidX WebKit), which no registry reached here
// serves. Only the WebView package lookup is provided, through the framework's own call.
package androidx.webkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

public final class WebViewCompat {

    private WebViewCompat() {
    }

    /** The package that provides WebView, or null before API 26, where the platform cannot say. */
    public static PackageInfo getCurrentWebViewPackage(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WebView.getCurrentWebViewPackage();
        }
        return null;
    }
}
