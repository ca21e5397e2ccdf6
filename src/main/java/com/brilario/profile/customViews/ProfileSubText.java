/*
 * A compound view that inflates a single text line and shows a message in it. A pixel text size
 * can be supplied through the first attribute of the fonts styleable. Storing and showing are
 * split: setValue only records the message, and update records it, makes the view visible and
 * displays it.
 */
package com.brilario.profile.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.tsui.views.TSTextView;

public class ProfileSubText extends LinearLayout {

    private String _message;
    private TSTextView _tvMessage;

    @SuppressWarnings("unused")
    private static final String TAG = "ProfileSubText";

    public ProfileSubText(Context context) {
        super(context);
        initLayout(context, null);
    }

    public ProfileSubText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context, attrs);
    }

    public ProfileSubText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    /**
     * Attributes are read only when the view is inflated from XML; the plain-context constructor
     * passes null and keeps the layout's text size.
     */
    @SuppressLint("Recycle")
    private void initLayout(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View currentView = inflater.inflate(R.layout.profile_sub_text, this, true);
        _tvMessage = (TSTextView) currentView.findViewById(R.id.tvTitle);
        if (attrs != null) {
            TypedArray attributeSet = getContext().obtainStyledAttributes(attrs, R.styleable.fonts);
            // Reads index 0 of the fonts styleable, defaulting to 0. A zero result means the
            // layout's own text size is kept.
            int font_size = attributeSet.getDimensionPixelOffset(0, 0);
            if (font_size != 0) _tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
            attributeSet.recycle();
        }
    }

    /**
     * Forces the view visible each time, even if it was hidden before.
     */
    public void update(String message) {
        setVisibility(View.VISIBLE);
        setValue(message);
        _tvMessage.setText(_message);
    }

    /**
     * Only stores the message; nothing appears on screen until update is called.
     */
    public void setValue(String message) {
        _message = message;
    }
}
