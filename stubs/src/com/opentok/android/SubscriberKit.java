// Stand-in for the OpenTok Android SDK (com.opentok.android), whose SDK (com.opentok.android:opentok-android-sdk,
// served on Maven Central) works only with OpenTok's servers, which can't be had here: a subscriber to another
// participant's stream. See Session.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class SubscriberKit {
    public interface AudioLevelListener {
        void onAudioLevelUpdated(SubscriberKit subscriber, float audioLevel);
    }

    private final Stream stream;
    private final BaseVideoRenderer renderer;
    private boolean subscribeToVideo = true;
    AudioLevelListener audioLevelListener;

    SubscriberKit(Context context, Stream stream) {
        this.stream = stream;
        this.renderer = new BaseVideoRenderer(context);
    }

    public Stream getStream() {
        return stream;
    }

    public View getView() {
        return renderer.getView();
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    public boolean getSubscribeToVideo() {
        return subscribeToVideo;
    }

    public void setSubscribeToVideo(boolean subscribeToVideo) {
        this.subscribeToVideo = subscribeToVideo;
    }

    public void setAudioLevelListener(AudioLevelListener listener) {
        this.audioLevelListener = listener;
    }
}
