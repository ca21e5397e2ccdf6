package com.brilario.bff.databinding;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageRecyclerBinding implements androidx.viewbinding.a {
    public final ImageView imageView;
    public final RecyclerView recyclerView;

    /**
     * Keeps only the two child views; no root view reference is stored.
     */
    public ImageRecyclerBinding(ImageView imageView, RecyclerView recyclerView) {
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }
}
