// Stand-in for the Intercom SDK's ContainerCardViewHolder (io.intercom.android.sdk.views.holder), whose SDK
// (io.intercom.android:intercom-sdk, served on Maven Central) works only with Intercom's servers, which can't be
// had here. Only the member the app's merged task dispatcher calls. Like the Intercom stand-in, it shows no UI.
package io.intercom.android.sdk.views.holder;

public class ContainerCardViewHolder {

    /** Sets up the card's views; this stand-in has none. */
    public void setupViews() {
    }
}
