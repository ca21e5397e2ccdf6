/*
 * A ScrollView that shrinks a registered header image as the content scrolls and hides a category
 * label once the image gets small enough. It takes over touch events only when its gesture
 * detector reports a mainly vertical drag. setImageParallax must be called before scrolling does
 * anything, because onScrollChanged checks for the image and reads the image height stored there.
 */
package com.brilario.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilario.R;

public class CustomScrollView extends ScrollView {
    private GestureDetector mGestureDetector;
    private ImageView paral;
    private LinearLayout title;
    private int imageSize;
    private float tvCatY;
    private TextView tvCat;
    private float originTitleY;
    private TextView tvTitle;

    boolean firstPass = true;

    private int sizeText=0;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both must agree before the scroll view takes the gesture. Because of the short-circuit,
        // the detector only sees events the ScrollView would already intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    // Return false if we're scrolling in the x direction
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Vertical wins only when it is strictly larger: with distanceX 10 and distanceY 4
            // this returns false, so the drag is left to the children.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (paral != null) {
            if (firstPass) {
                // Runs once, on the first scroll after setup.
                originTitleY = tvTitle.getY();
                firstPass = false;
            }

            // Gives how far down the scrollable extent the view is, as a percentage: with range
            // 2000, height 1000 and t 250 this is 25.
            int scrollpercent = t * 100 / (computeVerticalScrollRange()-getHeight());
            // With imageSize 400 and 25 percent scrolled, the target height is 300.
            int imagesizeT = imageSize * (100 - scrollpercent) / 100;

            // The image stops shrinking at 45 percent of its full height (180 for 400). Below
            // that, the last height set is kept.
            if (imagesizeT > imageSize * 45 / 100) {
                paral.getLayoutParams().height = imagesizeT;

                // The category label hides below 65 percent (260 for 400) and shows again above
                // it.
                if (imagesizeT < imageSize*65/100) {
                    tvCat.setVisibility(GONE);
                }else{
                    tvCat.setVisibility(VISIBLE);
                }
            }
            // The height was changed in place on the layout params, so a relayout is needed for it
            // to take effect.
            paral.requestLayout();
        }
    }

    public void setImageParallax(ImageView image, LinearLayout titleLayout) {
        paral = image;
        // Stored once as the full height, and every later size is a percentage of it, so this must
        // run while the image is at its full size.
        imageSize = paral.getLayoutParams().height;
        title = titleLayout;
        tvCat = (TextView) title.findViewById(R.id.tvCategory);
        tvTitle = (TextView) title.findViewById(R.id.tvModuleName);
    }
}
