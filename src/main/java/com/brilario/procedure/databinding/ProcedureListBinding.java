/*
 * Holds an icon, a RecyclerView list and a label text. No root is stored: getRoot reads iconView's
 * parent on each call, which is null while iconView has no parent.
 */
package com.brilario.procedure.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ProcedureListBinding implements androidx.viewbinding.ViewBinding {

    public final ImageView iconView;

    public final RecyclerView listView;

    public final TextView labelText;

    public ProcedureListBinding(
            ImageView iconView,
            RecyclerView listView,
            TextView labelText) {
        this.iconView = iconView;
        this.listView = listView;
        this.labelText = labelText;
    }

    /**
     * The layout's root: the parent of iconView, which sits directly under it.
     */
    @Override
    public android.view.View getRoot() {
        return (android.view.View) iconView.getParent();
    }
}
