package com.brilario.tsutils.video;

import android.content.Context;
import android.net.Uri;

/**
 * Says what an {@link ExoPlayer} plays: a media file (set with setUri) read by the extractors,
 * on the given context, with the given user agent.
 */
public class ExtractorRendererBuilder {

    private final Context context;
    private final String userAgent;
    private Uri uri;

    public ExtractorRendererBuilder(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    Uri getUri() {
        return uri;
    }

    Context getContext() {
        return context;
    }

    String getUserAgent() {
        return userAgent;
    }
}
