/*
 * Shows a bitmap, loaded from a file found through the canvas search paths, in an ImageView, with
 * an optional tint. updateFromDict runs the base update first, then loads the named image and
 * applies a colour filter from foreColor.
 */
package com.brilario.simulation.sim2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sim2dImageController extends Sim2dViewController {

    private static final String TAG = Sim2dImageController.class.getSimpleName();

    // lua api keys
    private static final String KEY_FILENAME = "filename";

    /**
     * Builds a Sim2dImageView and applies the dict to it once.
     */
    public static Sim2dImageController createFromDict(Context context, Sim2dCanvas sim2dCanvas, JSONObject dict) {
        ImageView view = new Sim2dImageView(context);
        Sim2dImageController v = new Sim2dImageController(view);
        v.updateFromDict(sim2dCanvas, dict, false);
        return v;
    }

    public Sim2dImageController(ImageView view) {
        super(view, TAG);
    }

    @Override
    public void updateFromDict(@NonNull Sim2dCanvas sim2dCanvas, JSONObject dict, boolean overrideStyling) {
        super.updateFromDict(sim2dCanvas, dict, false);

        ImageView iv = (ImageView) getUiView();

        // Without a filename the current image is kept. A name that cannot be found or decoded
        // hides the view instead.
        String filename = dict.optString(KEY_FILENAME);
        if (!filename.isEmpty()) {
            Bitmap bitmap = sim2dCanvas.getImageFromFilename(filename);
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
            } else {
                iv.setVisibility(View.GONE);
            }
        }

        JSONArray imageColor = dict.optJSONArray("foreColor");
        if (imageColor != null) {
            int argb = getArgbColorFromJsonArray(imageColor);
            // SRC_ATOP paints the colour only over the image's non-transparent pixels, so the
            // image keeps its shape.
            iv.setColorFilter(argb, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
