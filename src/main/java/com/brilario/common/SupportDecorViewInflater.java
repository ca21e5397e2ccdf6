package com.brilario.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view inflater of the middle generation's screens (AppTheme.Legacy.Material): support
 * BaseActivity windows whose own views, Snackbar included, are Material's. The window decor gets
 * its support twins as in SupportViewInflater; Material's Snackbar keeps its own classes.
 */
public class SupportDecorViewInflater extends SupportViewInflater {

    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        return name.startsWith("com.google.android.material.snackbar.") ? null : super.createView(context, name, attrs);
    }
}
