/*
 * Contract that builds a RecyclerView view holder for a parent and a view-type code.
 */
package com.brilario.ui.recyclerview.adapter.utils;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

public interface ViewHolderFactory {

    RecyclerView.ViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType);
}
