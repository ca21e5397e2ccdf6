/*
 * Gives short visual feedback on a view: each method changes a background color, text color or
 * font, then posts a Runnable on one shared Handler that restores the look after a fixed delay of
 * 200 ms for colors and 100 ms for the font. Earlier posts are never cancelled, so overlapping
 * calls each restore in turn.
 */
package com.brilario.uiutils;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.brilario.MainApplication;

public class FeedBackTool {


    /**
     * Built when the class is initialized, so every restore runs on the looper of the thread that
     * first loaded this class.
     */
    static Handler handler = new Handler();

    /**
     * The caller supplies the color to restore; it is not read from the view.
     */
    public static void changeBackgroundColor(final View v,int colorFeedBack,final int colorOriginnaly)
    {
        v.setBackgroundColor(colorFeedBack);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                v.setBackgroundColor(colorOriginnaly);

            }
        }
                ,200);
    }



    public static void changeTextColor(final TextView tv,int colorFeedBack)
    {

        // Read before the change so the restore matches the real color; a second call within 200
        // ms reads the feedback color here and restores to it.
        final int colorOriginnaly = tv.getCurrentTextColor();

        tv.setTextColor(colorFeedBack);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                tv.setTextColor(colorOriginnaly);

            }
        }
                ,200);
    }

    /**
     * The restore always sets the regular font, whatever typeface the view had before.
     */
    public static void FeedBackTextRegularToSemiBold(final TextView tv)
    {
        // semibold
        final String fontName = "fonts/SourceSansPro-Semibold.otf";
        Typeface tfBold = Typeface.createFromAsset(MainApplication.getInstance().getAssets(), fontName);
        tv.setTypeface(tfBold);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Regular font
                final String fontName = "fonts/SourceSansPro-Regular.otf";
                Typeface tf = Typeface.createFromAsset(MainApplication.getInstance().getAssets(), fontName);
                tv.setTypeface(tf);

            }
        }
                ,100);
    }

}
