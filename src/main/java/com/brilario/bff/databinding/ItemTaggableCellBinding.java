/*
 * Holds typed references to the children of the item_taggable_cell layout, whose root is a
 * CardView. inflate creates the card detached from parent, adds it only when asked, and passes it
 * to bind. bind resolves six children by id and fails with a NullPointerException naming the first
 * one that is absent. The chip group, the info-line list, the image, the title, the subtitle and a
 * plain View for the cell body become public final fields, each set once in the constructor.
 */
package com.brilario.bff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.brilario.R;

public final class ItemTaggableCellBinding implements ViewBinding {
    public final CardView rootView;
    public final ChipGroup tagChipGroup;
    public final RecyclerView infoLineRecyclerView;
    /**
     * Typed only as View because bind takes it from findChildViewById with no cast. Callers that
     * need a specific widget type must cast it themselves.
     */
    public final View taggableCell;
    public final ImageView taggableCellImage;
    public final TextView taggableCellSubtitle;
    public final TextView taggableCellTitle;

    /**
     * Stores its arguments as given, with no null checks. Views passed straight to it are not
     * verified the way bind verifies them.
     */
    public ItemTaggableCellBinding(CardView rootView, ChipGroup tagChipGroup, RecyclerView infoLineRecyclerView, View taggableCell, ImageView taggableCellImage, TextView taggableCellSubtitle, TextView taggableCellTitle) {
        this.rootView = rootView;
        this.tagChipGroup = tagChipGroup;
        this.infoLineRecyclerView = infoLineRecyclerView;
        this.taggableCell = taggableCell;
        this.taggableCellImage = taggableCellImage;
        this.taggableCellSubtitle = taggableCellSubtitle;
        this.taggableCellTitle = taggableCellTitle;
    }

    /**
     * id is reassigned before every lookup, so the exception names the first id that comes back
     * null. Later lookups are skipped once one fails, because each check is nested in the previous
     * one.
     */
    public static ItemTaggableCellBinding bind(View view) {
        // Lookups search below view, so the root card is never one of the six children checked.
        int id = R.id.chip_group_tag_list;
        ChipGroup tagChipGroup = (ChipGroup) ViewBindings.findChildViewById(view, R.id.chip_group_tag_list);
        if (tagChipGroup != null) {
            id = R.id.info_line_recycler_view;
            RecyclerView infoLineRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.info_line_recycler_view);
            if (infoLineRecyclerView != null) {
                id = R.id.taggable_cell;
                View taggableCell = ViewBindings.findChildViewById(view, R.id.taggable_cell);
                if (taggableCell != null) {
                    id = R.id.taggable_cell_image;
                    ImageView taggableCellImage = (ImageView) ViewBindings.findChildViewById(view, R.id.taggable_cell_image);
                    if (taggableCellImage != null) {
                        id = R.id.taggable_cell_subtitle;
                        TextView taggableCellSubtitle = (TextView) ViewBindings.findChildViewById(view, R.id.taggable_cell_subtitle);
                        if (taggableCellSubtitle != null) {
                            id = R.id.taggable_cell_title;
                            TextView taggableCellTitle = (TextView) ViewBindings.findChildViewById(view, R.id.taggable_cell_title);
                            if (taggableCellTitle != null) {
                                // A root that is not a CardView throws ClassCastException here,
                                // but only after every child has been found.
                                return new ItemTaggableCellBinding((CardView) view, tagChipGroup, infoLineRecyclerView, taggableCell, taggableCellImage, taggableCellSubtitle, taggableCellTitle);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemTaggableCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root gets layout params generated for parent even when it is not attached, so parent
        // should be the container it will join. When attachToParent is true, parent must not be
        // null.
        View view = inflater.inflate(R.layout.item_taggable_cell, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
