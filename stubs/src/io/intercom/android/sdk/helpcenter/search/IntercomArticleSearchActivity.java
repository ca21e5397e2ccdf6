// Stand-in for the Intercom SDK's help-center article search screen
// (io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity), whose SDK
// (io.intercom.android:intercom-sdk, served on Maven Central) works only with Intercom's servers, which can't be
// had here. Only the click handler the app's shared click listener forwards to is present, and it does nothing, as
// the stand-in shows no search UI.
package io.intercom.android.sdk.helpcenter.search;

import android.view.View;

import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding;

public final class IntercomArticleSearchActivity {

    private IntercomArticleSearchActivity() {
    }

    /** A click on the search screen's views; the stand-in has no screen, so nothing happens. */
    public static void w2(IntercomActivityArticleSearchBinding binding, View view) {
    }
}
