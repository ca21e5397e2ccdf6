package com.brilario.simulation.utils.coordinates;

/**
 * The scale to factor a sim point coordinate to the on screen coordinate.
 */
public final class ScaleFactors {

    /**
     * The 4:3 aspect ratio.
     */
    private static float ASPECT_RATIO_4_3 = 4f / 3f;

    private final float scalingFactor;

    /** The offset to ensure scaling keeps center of the sim. */
    private final Coordinate offset;

    /** The dimension of a screen to scale. */
    private final Coordinate screenDimen;

    /** The original dimension of a sim. */
    private final Coordinate imageDimen;

    /** The header height of the actionBar. */
    private final int headerHeight;
    private final float headerHeightBias;

    /**
     * @param screenDimen The screen dimension
     * @param imageDimens The sim image dimension to scale from.
     * @param headerHeight The actionbar height in px.
     */
    public ScaleFactors(Coordinate screenDimen, Coordinate imageDimens, int headerHeight) {
        this.screenDimen = screenDimen;
        this.imageDimen = imageDimens;
        // The larger ratio makes the image cover the whole screen and overflow on one axis. For a
        // 1080x1920 screen and a 1024x768 image, max(1.05, 2.5) gives 2.5. The zero guard fires
        // only when both components of a dimension are zero.
        this.scalingFactor =
                screenDimen.isZero() || imageDimens.isZero() ? 0f : Math.max(screenDimen.x / imageDimens.x,
                        screenDimen.y / imageDimens.y);

        float scaledImageWidth = getImageDimen().x * getScalingFactor();
        float scaledImageHeight = getImageDimen().y * getScalingFactor();

        // Negative on the overflowing axis. In that example the scaled width is 2560, so the left
        // offset is (1080 - 2560) / 2 = -740.
        float screenCenteringL = (screenDimen.x - scaledImageWidth) / 2;
        float screenCenteringT = (screenDimen.y - scaledImageHeight) / 2;
        this.offset = new Coordinate(screenCenteringL, screenCenteringT);
        this.headerHeight = headerHeight;
        // Header height as a fraction of screen height, e.g. 168 / 1920 = 0.0875. This is float
        // division because screenDimen.y is a float.
        this.headerHeightBias = headerHeight / screenDimen.y;
    }

    /**
     * The original dimension of a sim.
     */
    public final Coordinate getImageDimen() {
        return imageDimen;
    }

    /**
     * Scaling factor to ensure sim scales to MATCH height or width without distortion.
     */
    public final float getScalingFactor() {
        return scalingFactor;
    }

    /**
     * Offset of the canvas, to ensure the sim is centered.
     */
    public final Coordinate getOffset() {
        return offset;
    }

    /**
     * The screen dimension
     */
    public final Coordinate getScreenDimen() {
        return screenDimen;
    }

    /**
     * @return true if the screen's height to width ratio is at most 4:3, false otherwise.
     */
    public final boolean isScreenFourThirdAspectRatio() {
        // Height over width, so a 1536x2048 portrait screen gives 1.333 and counts as 4:3.
        float screenAspectRatio = this.screenDimen.y / this.screenDimen.x;
        return screenAspectRatio <= ASPECT_RATIO_4_3;
    }
}
