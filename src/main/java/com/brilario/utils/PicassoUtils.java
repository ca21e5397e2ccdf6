package com.brilario.utils;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The image loader the legacy screens use for remote images.
 */
public final class PicassoUtils {

    private PicassoUtils() {
    }

    public static Picasso getImageLoader(Context context) {
        return Picasso.with(context);
    }
}
