package com.brilario.bff.databinding;

import android.widget.ImageButton;
import android.widget.TextView;

public final class ButtonTextBinding implements androidx.viewbinding.a {
    public final ImageButton button;
    public final TextView text;

    /**
     * Pairs a button with its text; neither argument is null-checked.
     */
    public ButtonTextBinding(ImageButton imageButton, TextView textView) {
        this.button = imageButton;
        this.text = textView;
    }
}
