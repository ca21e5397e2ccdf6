/*
 * A multi-spinner that takes a typeface name from the font_name attribute and a default text size
 * from the text_medium dimension when built, then applies both to every row it shows.
 * populateSpinner installs an ArrayAdapter whose normal and drop-down views read getFontName and
 * getTextSize on each call, so a later setTextSize reaches views created after it. When the
 * inherited hideFirstEntry flag is set, the first drop-down row is swapped for an invisible
 * placeholder. getHitRect enlarges the touch area vertically.
 */
package com.brilario.uiutils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.tsui.typeface.Typefaces;
import com.brilario.utils.tsLog;

import java.util.ArrayList;

public class CFMultiSpinner extends MultiSpinner {

    public static final String TAG = "CFMultiSpinner";

    private String fontName = null;
    private float textSize;

    public CFMultiSpinner(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);

        // Zero means no style attribute in the XML; the loop then logs a warning for each
        // attribute named id, dropping the value's first character and printing the rest, parsed
        // as a decimal int, in hex.
        int styleId = aAttrs.getStyleAttribute();

        if (styleId == 0) {
            for (int i = 0; i < aAttrs.getAttributeCount(); i++) {
                if (aAttrs.getAttributeName(i) != null) { // attribute names may be null
                    if (aAttrs.getAttributeName(i).equals("id")) {
                        //didn't find the style
                        tsLog.w(TAG, "No Style set for CFSpinner " + Integer.toHexString(Integer.parseInt(aAttrs.getAttributeValue(i).substring(1))));
                    }
                }
            }
        }

        Resources.Theme theme = aContext.getTheme();
        // Only one attribute is requested, so font_name is at index 0.
        int typedArray[] = {R.attr.font_name};
        TypedArray font_attrs = theme.obtainStyledAttributes(aAttrs, typedArray, styleId, 0);
        // Set whether or not the typed array is obtained, so getTextSize never returns an unset
        // value.
        textSize = getResources().getDimension(R.dimen.text_medium);

        if (font_attrs != null) {
            if (font_attrs.getIndexCount() > 0) {
                try {
                    fontName = font_attrs.getString(0);
                } catch (IndexOutOfBoundsException e) {
                    tsLog.e(TAG, "font not found");
                }
            }

            // The string is already copied into fontName, so the array can be returned before the
            // prefix is added.
            font_attrs.recycle();

            if (fontName != null) {
                // A value such as "x.ttf" becomes "fonts/x.ttf"; with no font_name, fontName stays
                // null.
                fontName = "fonts/" + fontName;
            }
        }
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    @Override
    public void getHitRect(final Rect r) {
        super.getHitRect(r);
        if(r != null) {
            // Widens the touchable area by 10 pixels above and below; a top of 100 and bottom of
            // 150 become 90 and 160.
            r.top -= 10;
            r.bottom += 10;
        }
    }

    @Override
    public void populateSpinner(final ArrayList<String> list) {
        // The adapter is kept when the sizes match and every item is equal. Lists of 0 or 1 items
        // always rebuild.
        if (list.size() > 1 &&
                getAdapter() != null
                && getAdapter().getCount() == list.size() &&
                sameItems(list)) {
            // Leaves the current adapter and its views untouched.
            return;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getContext(),
                android.R.layout.simple_spinner_item,
                list) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v;

                // The hidden first entry still holds position 0 in the adapter; a zero-height,
                // GONE TextView stands in for it so the drop-down shows nothing there.
                if (position == 0 && hideFirstEntry) {
                    //pretending not to exist
                    final TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    v = tv;
                } else {
                    // convertView is dropped so a recycled zero-height placeholder is never reused
                    // for a real row.
                    v = super.getDropDownView(position, null, parent);
                }
                ((TextView) v).setTypeface(Typefaces.get(getContext(), getFontName()));
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
                return v;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(Typefaces.get(getContext(), getFontName()));
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
                return v;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        setAdapter(adapter);
    }

    /**
     * Null-aware, item-by-item comparison; the caller has already matched the counts, so
     * getItem(i) stays in range.
     */
    private boolean sameItems(final ArrayList<String> list) {
        for (int i = 0; i < list.size(); i++) {
            Object item = getAdapter().getItem(i);
            if (item == null ? list.get(i) != null : !item.equals(list.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    @Override
    public void setTextSize(final float textSize) {
        this.textSize = textSize;
    }
}
