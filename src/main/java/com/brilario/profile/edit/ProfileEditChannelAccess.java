/*
 * A profile list entry that shows one row of library channels, three on phones and four on
 * tablets. updateView resets the offset and calls showChannels. showChannels builds a fresh
 * horizontal row of ProfileChannelAccess views from the library's channel map and swaps it into
 * the holder's container. The holder wires a "view more" link that opens the profile channels
 * page, and attaches a tooltip annotation.
 */
package com.brilario.profile.edit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.library.LibraryManager;
import com.brilario.library.channels.LibraryChannel;
import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.profile.customViews.ProfileChannelAccess;
import com.brilario.tsui.controls.TSAnnotatedText;
import com.brilario.users.UserManager;
import com.brilario.utils.Device;

public class ProfileEditChannelAccess extends AProfileObject {

    /**
     * Set only when the activity implements the listener; otherwise it stays null.
     */
    private ProfileChannelAccess.ChannelListener _listener;
    private Context context;
    /**
     * Index of the next channel to show. It is reset on each bind, so each updateView starts
     * from the first channel.
     */
    private int currentOffset = 0;

    public ProfileEditChannelAccess(AppCompatActivity pageActivity) {
        _type = ProfileEnum.State.CHANNELACCESS;

        if (pageActivity instanceof ProfileChannelAccess.ChannelListener) {
            _listener = (ProfileChannelAccess.ChannelListener) pageActivity;
        }
        context = pageActivity;
    }

    @Override
    public void updateView(ProfileAdapter.ViewHolder holder) {
        // Holders of any other type are ignored, leaving the row unchanged.
        if (holder instanceof ProfileHolder) {
            ProfileHolder pHolder = (ProfileHolder) holder;
            currentOffset = 0;
            showChannels(pHolder, true);
        }
    }

    public static View getView(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_channel_access, parent, false);
        return v;
    }

    /**
     * When isNext is false, the offset first moves back by 8 before the row is built. The offset
     * then advances by the row size whether or not a channel existed at each position. For
     * example, on a tablet with 2 channels, offsets 0 and 1 add views, 2 and 3 are skipped, and
     * the offset ends at 4.
     */
    private void showChannels(ProfileHolder holder, boolean isNext) {
        if (!isNext) {
            currentOffset = currentOffset - 8;
        }

        // The row is inflated with no parent, so every call builds a new container rather than
        // reusing the previous one.
        LinearLayout llchannelcontainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.channels_list, null);

        // Tablets show one more channel per row
        int size;
        if (Device.isRealTablet(context)) {
            size = 4;
        } else {
            size = 3;
        }

        for (int i = 0; i < size; i++) {

            // Positions past the end of the channel map are skipped, so the last row can hold
            // fewer views than size.
            if (currentOffset < LibraryManager.getChannelMap().size()) {
                LibraryChannel channel = LibraryManager.getChannelMap().get(currentOffset);
                ProfileChannelAccess profileChannelAccess = new ProfileChannelAccess(context);
                profileChannelAccess.setTitle(channel.getTitle());
                profileChannelAccess.setIcon(channel.getCodename());
                profileChannelAccess.setCodename(channel.getCodename());

                // The subscribe control appears only for channels that require a EULA. Its text
                // changes only when the current user is already subscribed.
                if (channel.isEulaRequired()) {
                    profileChannelAccess.setSubscribeVisibility(true);

                    if (UserManager.currentUser.isChannelSubscribed(channel)) {
                    	profileChannelAccess.setSubscribeText();
                    }
                }

                // Each channel view gets weight 1, so the views in a row share its spare space
                // equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                llchannelcontainer.addView(profileChannelAccess, params);
            }

            currentOffset++;
        }

        // Clearing first makes a rebind of a recycled holder replace the old row instead of adding
        // a second one.
        holder._channelContainer.removeAllViews();
        holder._channelContainer.addView(llchannelcontainer);
    }

    public static class ProfileHolder extends ProfileAdapter.ViewHolder {
        public LinearLayout _channelContainer;
        private TextView _tvChannelViewMore;
        private TSAnnotatedText tooltip;

        public ProfileHolder(final View v) {
            super(v);
            _channelContainer = (LinearLayout) v.findViewById(R.id.llchannelsList);
            _tvChannelViewMore = (TextView) v.findViewById(R.id.tvChannelViewMore);
            tooltip = (TSAnnotatedText) v.findViewById(R.id.cvToolTip);

            _tvChannelViewMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View vc) {
                    Context context = vc.getContext();
                    Intent intent = new Intent(context, TSActivityPageInfo.PROFILECHANNELS.getActivityClass());
                    context.startActivity(intent);
                }
            });
            // The annotation layout is inflated with no parent only to take one child view out of
            // it for the tooltip.
            View anno = LayoutInflater.from(v.getContext()).inflate(R.layout.profile_channel_access_tooltip,null,false);
            tooltip.setAnnotation(anno.findViewById(R.id.tooltipAnnotation));

        }
    }
}
