// Stand-in for the Intercom SDK's view binding of its article search screen
// (io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding), whose SDK
// (io.intercom.android:intercom-sdk, served on Maven Central) works only with Intercom's servers, which can't be
// had here. The app only passes it through to IntercomArticleSearchActivity; it holds no views.
package io.intercom.android.sdk.databinding;

public final class IntercomActivityArticleSearchBinding {
}
