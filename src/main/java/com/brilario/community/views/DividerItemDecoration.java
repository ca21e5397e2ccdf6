package com.brilario.community.views;

import android.content.Context;

/**
 * The list divider (android:listDivider) between rows; orientation 1 is vertical.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
