// Stand-in for the Intercom SDK's IntercomCarouselActivity (io.intercom.android.sdk.activities), whose SDK
// (io.intercom.android:intercom-sdk, served on Maven Central) works only with Intercom's servers, which can't be
// had here. Only the member the app's merged click dispatcher calls: w2, R8's name for the screen's own click
// handler. Like the Intercom stand-in, it shows no UI, so the click does nothing.
package io.intercom.android.sdk.activities;

import android.view.View;

public class IntercomCarouselActivity {

    /** The carousel's click handler; this stand-in shows no carousel. */
    public static void w2(IntercomCarouselActivity activity, View view) {
    }
}
