/*
 * Text view whose typeface is set in every constructor from the TSDings font file in the app
 * assets.
 */
package com.brilario.tsui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view using the TSDings font.
 */
public class TSDingTextView extends TextView {

    public TSDingTextView(Context context) {
        super(context);
        initView();
    }

    public TSDingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TSDingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        changeFont();
    }

    private void changeFont() {
        // A new Typeface is created from the asset on each construction; the Typefaces cache is
        // not used here.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/TSDingsv1.1-Regular.otf");
        setTypeface(tf);
    }
}
