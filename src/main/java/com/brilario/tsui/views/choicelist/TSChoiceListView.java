/*
 * A RecyclerView subclass with no behaviour of its own. Its three constructors pass straight to
 * RecyclerView, so the view can be inflated from layout XML with or without a default style.
 */
package com.brilario.tsui.views.choicelist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list that shows a {@link TSChoiceListViewAdapter}'s choice rows.
 */
public class TSChoiceListView extends RecyclerView {

    public TSChoiceListView(Context context) {
        super(context);
    }

    /**
     * The constructor used when the view is inflated from a layout file.
     */
    public TSChoiceListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TSChoiceListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
