/*
 * An AutoCompleteTextView whose font comes from the custom font_name attribute, resolved through
 * the theme and loaded from the fonts/ asset folder. populateSpinner builds a dropdown adapter
 * whose rows reuse that font and the size held in the textSize field. The constructor seeds that
 * size from the text_medium dimension, and setTextSize keeps it in step. getHitRect widens the
 * touch area by 10 px above and below.
 */
package com.brilario.uiutils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.tsui.typeface.Typefaces;
import com.brilario.utils.broadcastIntents.LocalBroadcastUtil;
import com.brilario.utils.tsLog;

import java.util.ArrayList;

public class CFAutoCompleteTextView extends AutoCompleteTextView {
    public final static String TAG = "CFAutoCompleteTextView";

    private String _fontname;
    private float textSize;
    public CFAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int st = attrs.getStyleAttribute();
        String fontname = null;
        // A zero style attribute means no style was given in XML. The view's id attribute is then
        // logged in hex as a warning, with its leading character stripped before it is parsed as a
        // decimal number.
        if (st == 0) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (attrs.getAttributeName(i) != null && attrs.getAttributeName(i).equals("id")) {
                    tsLog.w(TAG, "No Style set for TSTextView " + Integer.toHexString(Integer.parseInt(attrs.getAttributeValue(i).substring(1))));
                }
            }
        }

        Resources.Theme theme = context.getTheme();
        int[] ft = new int[] {R.attr.font_name};
        TypedArray font_attrs = theme.obtainStyledAttributes(attrs, ft, st, 0);
        if (font_attrs != null) {
            // textSize is only seeded when the theme returns an array; getDimension yields pixels,
            // which matches the COMPLEX_UNIT_PX unit the dropdown rows use.
            textSize = getResources().getDimension(R.dimen.text_medium);
            if (font_attrs.getIndexCount() > 0) fontname = font_attrs.getString(0);
            font_attrs.recycle();

            if (fontname != null) {
                setTypeface(Typefaces.get(context, "fonts/" + fontname));
                _fontname = "fonts/" + fontname;
            }
        }
    }

    public String getFontName() {
        return this._fontname;
    }
    @Override
    public void getHitRect(Rect r) {
        super.getHitRect(r);
        // The rect grows by 10 px at each vertical edge, so a 48 px tall hit rect becomes 68 px.
        if (r != null) {
            r.top -= 10;
            r.bottom += 10;
        }
    }

    public void populateSpinner(ArrayList<String> list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_dropdown_item_1line,list) {
            @Override
            @NonNull
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // Each row is the stock row view given this field's font and pixel size;
                // getFontName returns null when no font_name was set.
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(Typefaces.get(getContext(), getFontName()));
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX,getTextSize());
                return v;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.setAdapter(adapter);
        // A hide-keyboard broadcast is sent every time the list is replaced.
        LocalBroadcastUtil.sendHideKeyboardIntent();
    }

    @Override
    public float getTextSize() {
        // Returns the stored field rather than the TextView's own size, so the dropdown rows use
        // whatever was seeded or last passed to setTextSize.
        return this.textSize;
    }

    @Override
    public void setTextSize(float textSize) {
        super.setTextSize(textSize);
        this.textSize = textSize;
    }
}
