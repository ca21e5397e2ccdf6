// Stand-in for the Intercom SDK's view binding of its article search screen
// (io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding), which no registry
// serves here. The app only passes it through to IntercomArticleSearchActivity; it holds no views.
package io.intercom.android.sdk.databinding;

public final class IntercomActivityArticleSearchBinding {
}
