// Stand-in for the OpenTok Android SDK (com.opentok.android), whose SDK (com.opentok.android:opentok-android-sdk,
// served on Maven Central) works only with OpenTok's servers, which can't be had here: a publisher whose stream
// carries only its flags (audio, video, name) to the other participants of the session. See Session.
package com.opentok.android;

import android.content.Context;
import android.view.View;

/**
 * Unlike the SDK, which measures and reports the published audio level, this publisher never calls
 * its AudioLevelListener, and its stream carries no media of its own, only the audio and video
 * flags that Session passes on to the other participants.
 */
public class PublisherKit {
    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    public interface AudioLevelListener {
        void onAudioLevelUpdated(PublisherKit publisher, float audioLevel);
    }

    private final BaseVideoRenderer renderer;
    private final String name;
    private boolean publishAudio = true;
    private boolean publishVideo = true;
    Stream.StreamVideoType videoType = Stream.StreamVideoType.StreamVideoTypeCamera;
    Session session;
    Stream stream;
    PublisherListener publisherListener;
    AudioLevelListener audioLevelListener;

    PublisherKit(Context context, String name) {
        this.renderer = new BaseVideoRenderer(context);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public View getView() {
        return renderer.getView();
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    public Stream getStream() {
        return stream;
    }

    public Session getSession() {
        return session;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    public void setPublishAudio(boolean publishAudio) {
        boolean changed = this.publishAudio != publishAudio;
        this.publishAudio = publishAudio;
        if (changed && session != null && stream != null) {
            session.room.propertyChanged(stream, true, publishAudio);
        }
    }

    public void setPublishVideo(boolean publishVideo) {
        boolean changed = this.publishVideo != publishVideo;
        this.publishVideo = publishVideo;
        if (changed && session != null && stream != null) {
            session.room.propertyChanged(stream, false, publishVideo);
        }
    }

    public void setPublisherListener(PublisherListener listener) {
        this.publisherListener = listener;
    }

    public void setAudioLevelListener(AudioLevelListener listener) {
        this.audioLevelListener = listener;
    }
}
