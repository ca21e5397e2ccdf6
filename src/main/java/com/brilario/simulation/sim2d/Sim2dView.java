/*
 * Plain custom View that passes its drawing to whatever ISim2dDrawer is stored as its tag, letting
 * a non-View controller paint.
 */
package com.brilario.simulation.sim2d;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class Sim2dView
    extends View
{
    public Sim2dView(Context context)
    {
        super(context);
    }

    public Sim2dView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Sim2dView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Any other tag, including none, draws only the default View content.
        Object sv = super.getTag();
        if (sv instanceof ISim2dDrawer) {
            ((ISim2dDrawer)sv).customOnDraw(canvas);
        }
        super.onDraw(canvas);
    }
}
