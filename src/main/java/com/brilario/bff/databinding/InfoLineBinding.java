/*
 * Binds item_info_line, whose root is itself a RecyclerView with no children to look up. bind and
 * inflate both cast the root and pass it twice to the constructor. A binding built through either
 * of them therefore has rootView and recyclerView pointing at the same object.
 */
package com.brilario.bff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;

public final class InfoLineBinding implements ViewBinding {
    public final RecyclerView rootView;
    public final RecyclerView recyclerView;

    public InfoLineBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public static InfoLineBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The root itself is the only view, so it fills both fields.
        RecyclerView recyclerView = (RecyclerView) view;
        return new InfoLineBinding(recyclerView, recyclerView);
    }

    public static InfoLineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached, then added only when attachToParent is true; viewGroup must be non-null then.
        View inflate = layoutInflater.inflate(R.layout.item_info_line, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Repeats bind's null check and cast inline instead of calling bind; this runs after
        // addView, so the view is already attached if the cast fails.
        if (inflate != null) {
            RecyclerView recyclerView = (RecyclerView) inflate;
            return new InfoLineBinding(recyclerView, recyclerView);
        }
        // Same message as bind's null case, naming the root.
        throw new NullPointerException("rootView");
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }
}
