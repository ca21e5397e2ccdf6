// Stand-in for the Intercom SDK's VideoPreviewView (io.intercom.android.sdk.blocks.views), whose SDK
// (io.intercom.android:intercom-sdk, served on Maven Central) works only with Intercom's servers, which can't be
// had here. Only the member the app's merged task dispatcher calls: a, R8's name for the view's own posted task.
// Like the Intercom stand-in, it shows no UI, so the task does nothing.
package io.intercom.android.sdk.blocks.views;

public class VideoPreviewView {

    /** The view's posted task; this stand-in shows no video preview. */
    public static void a(VideoPreviewView view) {
    }
}
