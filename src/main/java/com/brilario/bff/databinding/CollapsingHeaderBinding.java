package com.brilario.bff.databinding;

import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.brilario.bff.ui.collapsingheader.CollapsingHeaderMotionLayout;

/**
 * Built directly from views already found; this binding does no lookups or null checks of its own.
 */
public final class CollapsingHeaderBinding implements androidx.viewbinding.a {
    public final ImageButton button;
    public final CollapsingHeaderMotionLayout motionLayout;
    public final RecyclerView recyclerView;

    public CollapsingHeaderBinding(ImageButton button, CollapsingHeaderMotionLayout motionLayout, RecyclerView recyclerView) {
        this.button = button;
        this.motionLayout = motionLayout;
        this.recyclerView = recyclerView;
    }
}
