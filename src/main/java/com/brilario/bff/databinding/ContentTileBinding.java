/*
 * Binds item_content_tile: a CardView root with a plain View, two ImageViews, a TextView and a
 * RecyclerView, all found by ID. inflate builds the view tree without attaching it, optionally
 * adds it to the parent, then hands it to bind. bind performs the nested lookups and either
 * returns a fully filled binding or throws a NullPointerException naming the first absent ID.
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

import com.brilario.R;

public final class ContentTileBinding implements ViewBinding {
    public final ImageView cardBackground;
    /**
     * Kept as a plain View, so any view class under this ID passes without a cast.
     */
    public final View contentTile;
    public final ImageView image;
    public final CardView rootView;
    /**
     * Nested list inside the tile; the binding only holds the reference and sets no adapter on it.
     */
    public final RecyclerView subtitleList;
    public final TextView title;

    public ContentTileBinding(CardView rootView, View contentTile, ImageView cardBackground, ImageView image, TextView title, RecyclerView subtitleList) {
        this.rootView = rootView;
        this.contentTile = contentTile;
        this.cardBackground = cardBackground;
        this.image = image;
        this.title = title;
        this.subtitleList = subtitleList;
    }

    public static ContentTileBinding bind(View view) {
        // id tracks the ID being looked up, so the exception below names the first missing view.
        int id = R.id.content_tile;
        // A null result from findChildViewById counts as a missing view; lookups run in a fixed order and stop
        // at the first null.
        View contentTile = ViewBindings.findChildViewById(view, R.id.content_tile);
        if (contentTile != null) {
            id = R.id.content_tile_card_background;
            ImageView cardBackground = (ImageView) ViewBindings.findChildViewById(view, R.id.content_tile_card_background);
            if (cardBackground != null) {
                id = R.id.content_tile_image;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.content_tile_image);
                if (imageView != null) {
                    id = R.id.content_tile_title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.content_tile_title);
                    if (textView != null) {
                        id = R.id.recycler_subtitle_list;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_subtitle_list);
                        if (recyclerView != null) {
                            // All five children were found; the CardView cast of the root comes
                            // last, so a root of another class fails with ClassCastException, not
                            // with the missing-view error.
                            return new ContentTileBinding((CardView) view, contentTile, cardBackground, imageView, textView, recyclerView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ContentTileBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached; when attachToParent is true it is added manually and viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.item_content_tile, viewGroup, false);
        if (attachToParent) {
            // The view is attached before bind runs, so a missing child throws after viewGroup
            // already contains the new view.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
