/*
 * Holds the data for one category cell: a drawable icon, a name, a total and a mutable selected
 * flag. Its view type is the category cell layout, which LibraryViewHolderFactory maps to a
 * CategoryViewHolder.
 */
package com.brilario.library.specialties.viewadapter.model;

import android.support.annotation.DrawableRes;

import com.brilario.hive.R;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;

public final class CategoryViewModel implements IRecyclerViewModel {

    @DrawableRes
    public final int iconDrawableId;
    public final String name;
    public boolean selected;
    public final int total;

    public CategoryViewModel(@DrawableRes int iconDrawableId, String name, int total, boolean selected) {
        this.iconDrawableId = iconDrawableId;
        this.name = name;
        this.total = total;
        this.selected = selected;
    }

    @Override
    public int getViewType() {
        return R.layout.view_specialty_category_cell;
    }

    @Override
    public int hashCode() {
        // Combines all four fields with the usual 31 multiplier, and selected adds 1 or 0, so
        // toggling selection changes the hash.
        int result = iconDrawableId;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + total;
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }
}
