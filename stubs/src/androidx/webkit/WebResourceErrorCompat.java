// Stand-in for androidx.webkit.WebResourceErrorCompat (AndroidX WebKit), which no registry reached
// here serves. It wraps the framework's WebResourceError.
package androidx.webkit;

import android.webkit.WebResourceError;

public class WebResourceErrorCompat {

    private final WebResourceError error;

    WebResourceErrorCompat(WebResourceError error) {
        this.error = error;
    }

    public int getErrorCode() {
        return error.getErrorCode();
    }

    public CharSequence getDescription() {
        return error.getDescription();
    }
}
