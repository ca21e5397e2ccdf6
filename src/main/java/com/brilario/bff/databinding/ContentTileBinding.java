package com.brilario.bff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.foundation.text.l0;
import androidx.recyclerview.widget.RecyclerView;

import com.brilario.R;

public final class ContentTileBinding implements androidx.viewbinding.a {
    public final ImageView cardBackground;
    public final View contentTile;
    public final ImageView image;
    public final CardView rootView;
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
        // i tracks the ID being looked up, so the exception below names the first missing view.
        int i = R.id.content_tile;
        // A null result from l0.p counts as a missing view; lookups run in a fixed order and stop
        // at the first null.
        View contentTile = l0.p(R.id.content_tile, view);
        if (contentTile != null) {
            i = R.id.content_tile_card_background;
            ImageView cardBackground = (ImageView) l0.p(R.id.content_tile_card_background, view);
            if (cardBackground != null) {
                i = R.id.content_tile_image;
                ImageView imageView = (ImageView) l0.p(R.id.content_tile_image, view);
                if (imageView != null) {
                    i = R.id.content_tile_title;
                    TextView textView = (TextView) l0.p(R.id.content_tile_title, view);
                    if (textView != null) {
                        i = R.id.recycler_subtitle_list;
                        RecyclerView recyclerView = (RecyclerView) l0.p(R.id.recycler_subtitle_list, view);
                        if (recyclerView != null) {
                            // The root must be a CardView, or this cast throws ClassCastException.
                            return new ContentTileBinding((CardView) view, contentTile, cardBackground, imageView, textView, recyclerView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ContentTileBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached; when z is true it is added manually and viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.item_content_tile, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
