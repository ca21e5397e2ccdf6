/*
 * A CheckedTextView that reads the font_name attribute through the theme and applies the matching
 * typeface from the fonts/ folder. When no style is set, it logs the view's id in hex as a
 * warning.
 */
package com.brilario.uiutils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.brilario.R;
import com.brilario.tsui.typeface.Typefaces;
import com.brilario.utils.tsLog;

/**
 * A checked text view whose font can be set by using the attribute 'font_name'
 */
public class CFCheckedTextView extends CheckedTextView {
    public final static String TAG = "CFCheckedTextView";

    public CFCheckedTextView(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);

        int st = aAttrs.getStyleAttribute();
        String fontname = null;
        if (st == 0) {
            for (int i = 0; i < aAttrs.getAttributeCount(); i++) {
                if (aAttrs.getAttributeName(i) != null && aAttrs.getAttributeName(i).equals("id")) {
                    tsLog.w(TAG, "No Style set for TSTextView " + Integer.toHexString(Integer.parseInt(aAttrs.getAttributeValue(i).substring(1))));
                }
            }
        }

        Resources.Theme theme = aContext.getTheme();
        int[] ft = new int[]{R.attr.font_name};
        // Resolving against the current theme picks up font_name whether it is written on the
        // element itself or comes through its style.
        TypedArray font_attrs = theme.obtainStyledAttributes(aAttrs, ft, st, 0);

        if (font_attrs != null) {
            if (font_attrs.getIndexCount() > 0) {
                try {
                    fontname = font_attrs.getString(0);
                } catch (IndexOutOfBoundsException e) {
                    tsLog.e(TAG, "IndexOutOfBoundsException: odd as I just checked above.....");
                }
            }
            // The array is recycled as soon as the string has been read, since nothing else is
            // needed from it. Without a font_name, the default typeface stays.
            font_attrs.recycle();
            if (fontname != null)
                setTypeface(Typefaces.get(aContext, "fonts/" + fontname));

        }
    }
}
