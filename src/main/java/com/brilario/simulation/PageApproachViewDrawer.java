/*
 * A View that asks its IPageProvider for the current Page on every draw and lets that Page paint
 * onto the canvas. It then invalidates itself, so another draw is scheduled each time and the view
 * keeps redrawing while it is shown.
 */
package com.brilario.simulation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class PageApproachViewDrawer extends View{
    /**
     * Set by PageApproachViewController after inflation; while it is null, nothing is painted but
     * redraws still repeat.
     */
    private IPageProvider pageProvider;

    public PageApproachViewDrawer(final Context context) {
        super(context);
        init();
    }

    public PageApproachViewDrawer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageApproachViewDrawer(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Every constructor routes through here, so each instance gets the same content
        // description.
        setContentDescription("PageApproachViewDrawer");
    }

    public void setPageProvider(final IPageProvider pageProvider){
        this.pageProvider = pageProvider;
    }

    @Override
    public void onDraw(final Canvas c) {
        super.onDraw(c);
        if(pageProvider != null) {
            final Page currentPage = pageProvider.getPage();
            if(currentPage != null){
                currentPage.draw(c, this);
            }
        }
        // Called unconditionally, which queues the next frame even when no page was drawn.
        invalidate();
    }
}
