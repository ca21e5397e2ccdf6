package com.brilario.simulation.sim2d;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Specialized ImageView class that should locally hold on to its ISim2dDrawer for the purposes of handling onDraw, if
 * necessary.
 *
 * @see Sim2dView
 */
public class Sim2dImageView
    extends ImageView
{
    public Sim2dImageView(Context context)
    {
        super(context);
        init();
    }

    public Sim2dImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public Sim2dImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * FIT_XY stretches the image to fill the view bounds on both axes, so the image's aspect ratio
     * is not kept.
     */
    private void init()
    {
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // A tag that is an ISim2dDrawer draws first, so the image drawn by super.onDraw lands on
        // top of it. Any other tag is ignored.
        Object sv = super.getTag();
        if (sv instanceof ISim2dDrawer) {
            ((ISim2dDrawer)sv).customOnDraw(canvas);
        }
        super.onDraw(canvas);
    }
}
