/*
 * Describes what a simulation step shows: an optional still image and an optional video URI.
 */
package com.brilario.simulation.ui.stepvisuals;

import android.graphics.Bitmap;
import android.net.Uri;

import com.brilario.core.Optional;
import com.brilario.simulation.utils.coordinates.Coordinate;

public final class StepVisualsModel {
    /**
     * Both sentinels hold an empty image and an empty video, so their contents are identical and
     * callers can tell LOADING from NONE only by reference.
     */
    public static final StepVisualsModel LOADING = new StepVisualsModel();
    public static final StepVisualsModel NONE = new StepVisualsModel();

    final Optional<Bitmap> stepImage;

    final Optional<Uri> videoUri;

    private StepVisualsModel() {
        this.stepImage = Optional.empty();
        this.videoUri = Optional.empty();
    }

    public StepVisualsModel(Optional<Bitmap> stepImage,
                            Optional<Uri> videoUri) {
        this.stepImage = stepImage;
        this.videoUri = videoUri;
    }

    /**
     * Returns the bitmap's size scaled to the given density, or (0, 0) when no image is present.
     * It is a Coordinate used as a width/height pair.
     */
    public Coordinate getImageDimensions(int density) {
        float imageWidth = 0f;
        float imageHeight = 0f;

        if (stepImage.isPresent()) {
            Bitmap bitmap = stepImage.get();

            imageWidth = bitmap.getScaledWidth(density);
            imageHeight = bitmap.getScaledHeight(density);
        }

        return new Coordinate(imageWidth, imageHeight);
    }
}
