/*
 * A switch that sets its typeface from the font_name attribute once, when built. If the XML has no
 * style attribute, it logs a warning for each id attribute with the id in hex. It then resolves
 * font_name through the theme and, when a name is found, loads "fonts/" plus the name through
 * Typefaces. Otherwise the default typeface is kept.
 */
package com.brilario.uiutils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

import com.brilario.R;
import com.brilario.tsui.typeface.Typefaces;
import com.brilario.utils.tsLog;

public class CFSwitch extends Switch {

    public static final String TAG = "CFSwitch";

    public CFSwitch(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);

        int styleId = aAttrs.getStyleAttribute();

        // Zero means no style attribute was given in the XML.
        if (styleId == 0) {
            for (int i=0 ; i < aAttrs.getAttributeCount() ; i++)  {
                if (aAttrs.getAttributeName(i) != null) { // attribute names may be null
                    if (aAttrs.getAttributeName(i).equals("id")) {
                        //didn't find the style
                        tsLog.w(TAG, "No Style set for TSTextView " + Integer.toHexString(Integer.parseInt(aAttrs.getAttributeValue(i).substring(1))));
                    }
                }
            }
        }

        Resources.Theme theme = aContext.getTheme();
        int typedArray[] = {R.attr.font_name};

        TypedArray font_attrs = theme.obtainStyledAttributes(aAttrs, typedArray, styleId, 0);
        String fontName = null;

        if (font_attrs != null) {
            if (font_attrs.getIndexCount() > 0) {
                try {
                    fontName = font_attrs.getString(0);
                } catch (IndexOutOfBoundsException e){
                    tsLog.e(TAG, "IndexOutOfBoundsException: odd as I just checked above.....");
                }
            }
            // Recycled after the name is copied, since the array must not be read once returned.
            font_attrs.recycle();

            if (fontName != null) {
                this.setTypeface(Typefaces.get(aContext, "fonts/" + fontName));
            }
        }
    }
}
