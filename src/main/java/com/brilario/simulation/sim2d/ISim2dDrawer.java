package com.brilario.simulation.sim2d;

import android.graphics.Canvas;

/**
 * Interface to redefine methods that would like to draw on
 * the sim 2D approach page canvas.
 */
public interface ISim2dDrawer {

    /**
     * Override this method to exclusively call methods that would like to draw
     * on the sim 2D canvas.  Note that these draw methods will be called after
     * we've completed the background calls, in which case whatever we draw here
     * would actually be top-most level drawing.
     *
     * @param canvas Platform canvas to draw on
     */
    void customOnDraw(Canvas canvas);

}
