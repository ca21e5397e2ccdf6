/*
 * Button that turns off all-caps and, when the font_name attribute is set, locks its typeface to
 * that font file, loaded through the Typefaces cache.
 */
package com.brilario.tsui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.brilario.R;
import com.brilario.tsui.typeface.Typefaces;

public class TSButton extends Button {

    private String fontName = null;

    public TSButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TSFont);
        setAllCaps(false);
        try {
            fontName = typedArray.getString(R.styleable.TSFont_font_name);
            // Any exception while reading the attribute or loading the font is swallowed, leaving
            // the default typeface.
            if(fontName != null) {
                setTypeface(Typefaces.get(context, fontName));
            }
        } catch (Exception ignored) {}
        typedArray.recycle();
    }

    @Override
    public void setTypeface(Typeface tf) {
        // Once fontName is set the argument is ignored and the named font is applied instead, so
        // later setTypeface calls cannot replace it.
        if(fontName == null) {
            super.setTypeface(tf);
        } else {
            super.setTypeface(Typefaces.get(this.getContext(), fontName));
        }
    }
}
