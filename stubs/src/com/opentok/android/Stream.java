// Stand-in for the OpenTok Android SDK (com.opentok.android), whose SDK (com.opentok.android:opentok-android-sdk,
// served on Maven Central) works only with OpenTok's servers, which can't be had here: a stream one participant
// publishes into a session. See Session.
package com.opentok.android;

public class Stream {
    public enum StreamVideoType { StreamVideoTypeCamera, StreamVideoTypeScreen, StreamVideoTypeCustom }

    private static int next = 0;
    private final String streamId;
    private final Connection connection;
    final PublisherKit publisher;

    Stream(Connection connection, PublisherKit publisher) {
        synchronized (Stream.class) {
            this.streamId = "stream-" + (++next);
        }
        this.connection = connection;
        this.publisher = publisher;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getName() {
        return publisher.getName();
    }

    public Connection getConnection() {
        return connection;
    }

    public boolean hasAudio() {
        return publisher.getPublishAudio();
    }

    public boolean hasVideo() {
        return publisher.getPublishVideo();
    }

    public StreamVideoType getStreamVideoType() {
        return publisher.videoType;
    }
}
