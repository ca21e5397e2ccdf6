package com.brilario.uiutils;

import android.content.Context;
import android.util.AttributeSet;

import com.brilario.tsui.controls.TSCloseButton;

/**
 * The close button of the legacy dialogs (the channel EULA): the tsui close button.
 */
public class CFCloseButton extends TSCloseButton {

    public CFCloseButton(Context context) {
        super(context);
    }

    public CFCloseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CFCloseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
