package com.brilario.tsui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brilario.tsui.typeface.Typefaces;

/**
 * A text view whose font can be set with the attribute 'font_name' on its layout tag (the font is
 * loaded from the fonts/ assets by Typefaces). A listener set with {@link #setOnLayoutListener} hears each
 * layout, e.g. to shrink the text once it wraps.
 */
public class TSTextView extends TextView {

    /**
     * Called after each layout of the view, when its line count is known.
     */
    public interface OnLayoutListener {
        void onLayoutChanged(TextView textView);
    }

    private OnLayoutListener onLayoutListener;
    /** The toggle state of a tooltip symbol (TSAnnotatedText); the view looks the same either way. */
    private boolean checked;

    public TSTextView(Context context) {
        super(context);
    }

    public TSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public TSTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs);
    }

    /**
     * Looks for font_name among the tag's own attributes; without it the view keeps its default
     * typeface.
     */
    private void applyFont(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("font_name".equals(attrs.getAttributeName(i))) {
                String fontName = attrs.getAttributeValue(i);
                if (fontName != null && !fontName.isEmpty()) {
                    setTypeface(Typefaces.get(context, fontName));
                }
                return;
            }
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnLayoutListener(OnLayoutListener listener) {
        onLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (onLayoutListener != null) {
            onLayoutListener.onLayoutChanged(this);
        }
    }
}
