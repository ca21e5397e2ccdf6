/*
 * A CFTitleView held to one line: it hands a limit of 1 to the parent's truncation and also turns
 * on single-line mode.
 */
package com.brilario.uiutils;

import android.content.Context;
import android.util.AttributeSet;

public class CFTitleAnimationView extends CFTitleView {

    public static final String TAG = "CFTitleAnimationView";
    private static int maxLine = 1;

    public CFTitleAnimationView(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs, maxLine);

        this.setSingleLine(true);
    }
}
