// Stand-in for Intercom's help-center article search screen
// (io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity), which no registry
// serves here. The stand-in shows no help-center UI; only the click handler the app's merged
// listener calls is here, and it does nothing.
package io.intercom.android.sdk.helpcenter.search;

import android.app.Activity;
import android.view.View;

public class IntercomArticleSearchActivity extends Activity {

    /** A click on the search screen's views; the stand-in has none to act on. */
    public static void y2(IntercomArticleSearchActivity activity, View view) {
    }
}
