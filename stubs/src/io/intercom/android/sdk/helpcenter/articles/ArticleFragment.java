// Stand-in for the Intercom SDK's ArticleFragment (io.intercom.android.sdk.helpcenter.articles), whose SDK
// (io.intercom.android:intercom-sdk, served on Maven Central) works only with Intercom's servers, which can't be
// had here. Only the member the app's merged click dispatcher calls: f2, R8's name for the fragment's own click
// handler. Like the Intercom stand-in, it shows no UI, so the click does nothing.
package io.intercom.android.sdk.helpcenter.articles;

import android.view.View;

public class ArticleFragment {

    /** The article screen's click handler; this stand-in shows no article. */
    public static void f2(ArticleFragment fragment, View view) {
    }
}
