/*
 * Builds the rows of the rail menu list. Each row shows an item's title and an icon, and the title
 * is cyan when the item is current and white otherwise. Rows are recycled through a holder stored
 * in the view's tag, so each call has to reset every field it sets. Fixed entries take bundled on
 * or off drawables chosen by isCurrent, while board entries load their badge file from disk with
 * Picasso.
 */
package com.brilario.railmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.community.models.CommunityManager;

import java.io.File;
import java.util.ArrayList;

public class RailMenuAdapter extends ArrayAdapter<RailMenuItem> {

    RailMenuAdapter(@NonNull Context context, @NonNull ArrayList<RailMenuItem> railMenuItems) {
        // Resource id 0 is passed because getView inflates its own row layout instead of using the
        // adapter's default view.
        super(context, 0, railMenuItems);
    }

    /**
     * Caches the two child views of an inflated row so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView mRailMenuTextView;
        ImageView mRailMenuLogoImageView;
    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        // Throws NullPointerException if the list holds a null item at this position.
        final RailMenuItem railMenuItem = Preconditions.checkNotNull(getItem(position));
        final ViewHolder viewHolder;
        int col;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.rail_menu_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mRailMenuTextView = (TextView) convertView.findViewById(R.id.tvRailMenuText);
            viewHolder.mRailMenuLogoImageView = (ImageView) convertView.findViewById(R.id.ivRailMenuLogo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (railMenuItem.isCurrent()) {
            col = ContextCompat.getColor(getContext(), R.color.TSCyan);
        } else {
            col = ContextCompat.getColor(getContext(), R.color.White);
        }

        viewHolder.mRailMenuTextView.setText(railMenuItem.getTitle());
        viewHolder.mRailMenuTextView.setTextColor(col);

        // A recycled row may still have a pending badge load from an earlier board row. Cancelling
        // it keeps that load from replacing the icon set below.
        Picasso.with(getContext()).cancelRequest(viewHolder.mRailMenuLogoImageView);
        switch (railMenuItem.getType()) {
            case MY_STREAM:
                viewHolder.mRailMenuLogoImageView.setImageResource(railMenuItem.isCurrent() ? R.drawable
                        .railmenu_icon_mystream_on : R.drawable.railmenu_icon_mystream_off);
                break;
            case LIBRARY:
                viewHolder.mRailMenuLogoImageView.setImageResource(railMenuItem.isCurrent() ? R.drawable
                        .railmenu_icon_modules_on : R.drawable.railmenu_icon_modules_off);
                break;
            case PROGRESS:
                viewHolder.mRailMenuLogoImageView.setImageResource(railMenuItem.isCurrent() ? R.drawable
                        .railmenu_icon_progress_on : R.drawable.railmenu_icon_progress_off);
                break;
            case BOARD:
                // Items of type BOARD must be RailMenuBoardItem instances, or this cast throws
                // ClassCastException.
                RailMenuBoardItem railMenuBoardItem = (RailMenuBoardItem) railMenuItem;
                File iconFile = new File(CommunityManager.getBadgePath(railMenuBoardItem.getCodename()));
                // fit() waits for the image view to be measured and resizes the badge to that
                // size.
                Picasso.with(getContext())
                        .load(iconFile)
                        .fit()
                        .into(viewHolder.mRailMenuLogoImageView);
                break;
            // NONE and any other type leave the icon as it was on the recycled row.
            default:
                break;
        }

        return convertView;
    }
}
