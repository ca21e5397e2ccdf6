/*
 * A radio button that sets its typeface from the font_name attribute once, when built. With no
 * style attribute in the XML it first logs a warning showing the view id in hex. It then resolves
 * font_name through the theme and, if a value is found, loads "fonts/" plus that name through
 * Typefaces. Without a font_name the default typeface stays.
 */
package com.brilario.uiutils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.brilario.R;
import com.brilario.tsui.typeface.Typefaces;
import com.brilario.utils.tsLog;

public class CFRadioButton extends RadioButton {

    public static final String TAG = "CFRadioButton";

    public CFRadioButton(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);

        // Zero means the XML carries no style attribute.
        int styleId = aAttrs.getStyleAttribute();

        if (styleId == 0) {
            for (int i = 0; i < aAttrs.getAttributeCount(); i++) {
                if (aAttrs.getAttributeName(i) != null) { // attribute names may be null
                    if (aAttrs.getAttributeName(i).equals("id")) {
                        //didn't find the style
                        tsLog.w(TAG, "No Style set for CFRadioButtion " + Integer.toHexString(Integer.parseInt(aAttrs.getAttributeValue(i).substring(1))));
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
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            // Recycled once the name is copied out, since only the string is needed afterwards.
            font_attrs.recycle();

            if (fontName != null) {
                this.setTypeface(Typefaces.get(aContext, "fonts/" + fontName));
            }
        }
    }
}
