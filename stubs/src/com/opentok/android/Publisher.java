// Stand-in for the OpenTok Android SDK (com.opentok.android), whose SDK (com.opentok.android:opentok-android-sdk,
// served on Maven Central) works only with OpenTok's servers, which can't be had here: a camera publisher; there is
// no camera, so its view stays blank. See Session.
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {
    public enum CameraCaptureResolution { LOW, MEDIUM, HIGH }

    Publisher(Context context, String name) {
        super(context, name);
    }

    public static class Builder {
        private final Context context;
        private String name = "";
        private boolean videoTrack = true;
        private Stream.StreamVideoType videoType = Stream.StreamVideoType.StreamVideoTypeCamera;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder resolution(CameraCaptureResolution resolution) {
            return this;
        }

        public Builder videoTrack(boolean videoTrack) {
            this.videoTrack = videoTrack;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** Not in the SDK's builder: lets a stand-in participant share a screen. */
        public Builder screen() {
            this.videoType = Stream.StreamVideoType.StreamVideoTypeScreen;
            return this;
        }

        public Publisher build() {
            Publisher publisher = new Publisher(context, name);
            publisher.videoType = videoType;
            if (!videoTrack) {
                publisher.setPublishVideo(false);
            }
            return publisher;
        }
    }
}
