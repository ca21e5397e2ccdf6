/*
 * A toggle button that sets its typeface from the font_name attribute when built and carries an
 * integer approach id for callers. If the XML gives no style attribute, each id attribute is
 * logged as a warning with its value in hex. font_name is then resolved through the theme, and a
 * found name is loaded as "fonts/" plus the name through Typefaces. The approach id is only stored
 * and returned through its getter and setter.
 */
package com.brilario.uiutils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.brilario.R;
import com.brilario.tsui.typeface.Typefaces;
import com.brilario.utils.tsLog;

public class CFToggleButton extends ToggleButton {

    /**
     * Starts at 0 until setApproachId is called; nothing else in the class changes it.
     */
    private int _approachId;

    public static final String TAG = "CFToggleButton";

    public CFToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Zero means the XML gives no style attribute.
        int styleId = attrs.getStyleAttribute();

        if (styleId == 0) {
            for (int i=0 ; i < attrs.getAttributeCount() ; i++)  {
                if (attrs.getAttributeName(i) != null) { // attribute names may be null
                    if (attrs.getAttributeName(i).equals("id")) {
                        //didn't find the style
                        tsLog.w(TAG, "No Style set for TSButton " + Integer.toHexString(Integer.parseInt(attrs.getAttributeValue(i).substring(1))));
                    }
                }
            }
        }

        Resources.Theme theme = context.getTheme();
        int typedArray[] = {R.attr.font_name};

        TypedArray font_attrs = theme.obtainStyledAttributes(attrs, typedArray, styleId, 0);
        String fontName = null;

        if (font_attrs != null) {

            if (font_attrs.getIndexCount() > 0) {
                try {
                    fontName = font_attrs.getString(0);
                } catch (IndexOutOfBoundsException e){
                    tsLog.e(TAG, "Index out of bounds");
                }
            }
            // Recycled after the string is copied out, so the array is not read once it is
            // returned.
            font_attrs.recycle();

            if (fontName != null) {
                // A font_name of "x.ttf" is loaded as "fonts/x.ttf".
                this.setTypeface(Typefaces.get(context, "fonts/" + fontName));
            }
        }
    }

    public int getApproachId() {
        return _approachId;
    }

    public void setApproachId(final int aId) {
        _approachId = aId;
    }
}
