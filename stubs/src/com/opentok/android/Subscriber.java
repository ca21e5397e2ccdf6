// Stand-in for the OpenTok Android SDK (com.opentok.android), whose SDK (com.opentok.android:opentok-android-sdk,
// served on Maven Central) works only with OpenTok's servers, which can't be had here. See Session.
package com.opentok.android;

import android.content.Context;

public class Subscriber extends SubscriberKit {
    Subscriber(Context context, Stream stream) {
        super(context, stream);
    }

    public static class Builder {
        private final Context context;
        private final Stream stream;

        public Builder(Context context, Stream stream) {
            this.context = context;
            this.stream = stream;
        }

        public Subscriber build() {
            return new Subscriber(context, stream);
        }
    }
}
