/*
 * Builds the profile page of channel tiles in two sections, institutions (including the Touch
 * Surgery type) and all other channels. Tiles go into rows of three. Channels are sorted by title,
 * ignoring case, and then the one titled "Touch Surgery" is moved to the front. filListChannels
 * and addChannel share the per-section counters and the row currently being filled: addChannel
 * appends to that row and bumps the count, and filListChannels uses the count to decide when to
 * start a new row. Tapping a tile comes back through onChannelClick to handleEula, which offers to
 * unsubscribe.
 */
package com.brilario.profile.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brilario.IActivityPageInfo;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.library.LibraryManager;
import com.brilario.library.channels.ChannelManager;
import com.brilario.library.channels.EulaDialog;
import com.brilario.library.channels.LibraryChannel;
import com.brilario.library.channels.LibraryChannelType;
import com.brilario.profile.abstraction.AProfileActivity;
import com.brilario.profile.customViews.ProfileChannelAccess;
import com.brilario.railmenu.RailMenuManager;
import com.brilario.users.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ProfileChannelsListActivity extends AProfileActivity implements ProfileChannelAccess.ChannelListener{

    /**
     * Section containers from the layout; completed rows are attached to these.
     */
    private LinearLayout _llchannelsListInstitutions, _llchannelsListMedical;
    /**
     * Rows currently being filled, one per section; filListChannels replaces them as they fill.
     */
    private LinearLayout _llchannelcontainerMedical, _llchannelcontainerInstitution ;
    /**
     * Tiles placed so far in each section, padding tiles included; addChannel increments them.
     */
    private int numberMedical = 0 ;
    private int numberInstitution = 0 ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_channels_activity);
        _llchannelsListInstitutions = (LinearLayout) findViewById(R.id.llchannelsListInstitutions);
        _llchannelsListMedical = (LinearLayout) findViewById(R.id.llchannelsListMedical);

        // The parent is null, so these rows are not attached to anything yet; filListChannels
        // attaches them.
        _llchannelcontainerMedical = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.channels_list, null);
        _llchannelcontainerInstitution = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.channels_list, null);
        filListChannels();
        setupMenu();
    }

    private void filListChannels(){

        final ArrayList<LibraryChannel> channelsList = LibraryManager.getChannelMap();
        // Sorts the returned list in place, by title, ignoring case.
        Collections.sort(channelsList, new Comparator<LibraryChannel>() {
            @Override
            public int compare(LibraryChannel emp1, LibraryChannel emp2) {
                return emp1.getTitle().compareToIgnoreCase(emp2.getTitle());
            }

        });
        putTsInFirstChannel(channelsList);
        // Example with four institution channels: at count 0 the pending row is attached and
        // channels one to three go into its replacement; at count 3 that full row is attached and
        // channel four starts the next one, which is still unattached when the loop ends.
        for(int i =0; i < channelsList.size(); i++){
            // Whenever the count of the channel's own section is a multiple of three, including
            // zero, that section's current row is attached and a fresh one takes its place.
            LibraryChannel channel = channelsList.get(i);
            // Touch Surgery channels are grouped with institutions; every other type goes to the
            // medical section.
            boolean isInstitution = channel.getType() == LibraryChannelType.INSTITUION || channel.getType() == LibraryChannelType.TOUCH_SURGERY;
            if(isInstitution && numberInstitution%3 == 0) {
                _llchannelsListInstitutions.addView(_llchannelcontainerInstitution);
                _llchannelcontainerInstitution = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.channels_list, null);
            }

            if(!isInstitution && numberMedical % 3 == 0) {
                _llchannelsListMedical.addView(_llchannelcontainerMedical);
                _llchannelcontainerMedical = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.channels_list, null);
            }

            addChannel(channel);
        }
        // Pad the last rows with empty channels
        LibraryChannel channel = new LibraryChannel(null);
        channel.setCodename("");
        channel.setTitle("");
        if(numberMedical%3 == 0) {
            _llchannelsListInstitutions.addView(_llchannelcontainerInstitution);
        } else if(numberMedical%3 == 2){
            channel.setType(LibraryChannelType.COMPANY);
            addChannel(channel);
            _llchannelsListInstitutions.addView(_llchannelcontainerInstitution);
        } else{
            channel.setType(LibraryChannelType.COMPANY);
            addChannel(channel);
            addChannel(channel);
            _llchannelsListInstitutions.addView(_llchannelcontainerInstitution);
        }

        if(numberInstitution%3 == 0) {
            _llchannelsListMedical.addView(_llchannelcontainerMedical);
        } else if(numberInstitution%3 == 2){
            channel.setType(LibraryChannelType.INSTITUION);
            addChannel(channel);
            _llchannelsListMedical.addView(_llchannelcontainerMedical);
        } else{
            channel.setType(LibraryChannelType.INSTITUION);
            addChannel(channel);
            addChannel(channel);
            _llchannelsListMedical.addView(_llchannelcontainerMedical);
        }



    }

    /**
     * Moves only the first channel whose title is exactly "Touch Surgery" (case-sensitive) to
     * index 0, keeping the others in sorted order. It changes the given list in place and returns
     * that same list; if there is no match, nothing changes.
     */
    private ArrayList<LibraryChannel> putTsInFirstChannel(ArrayList<LibraryChannel> channelsList){
        for (int current = 0; current < channelsList.size(); current++) {
            if (channelsList.get(current).getTitle().equals("Touch Surgery")) {
                LibraryChannel lc = channelsList.get(current);
                channelsList.remove(current);
                channelsList.add(0, lc);
                break;
            }
        }

        return channelsList;
    }

    /**
     * Creates one tile, wires it to this activity's click listener, and appends it to the current
     * row of its section. The section is picked by type, using the same rule as filListChannels,
     * and that section's counter is incremented.
     */
    private void addChannel(LibraryChannel channel) {
        ProfileChannelAccess profileChannelAccess = new ProfileChannelAccess(this);
        profileChannelAccess.setChannelListener(this);
        profileChannelAccess.setTitle(channel.getTitle());
        profileChannelAccess.setIcon(channel.getCodename());
        profileChannelAccess.setCodename(channel.getCodename());
        // The subscribe control appears only for channels that require a EULA; its text is
        // switched when the current user already subscribes.
        if (channel.isEulaRequired()) {
            profileChannelAccess.setSubscribeVisibility(true);
            if (UserManager.currentUser.isChannelSubscribed(channel))
                profileChannelAccess.setSubscribeText();
        }
        // Weight 1 gives each tile in a row an equal share of the row's spare space.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if(channel.getType() == LibraryChannelType.INSTITUION || channel.getType() == LibraryChannelType.TOUCH_SURGERY){
            _llchannelcontainerInstitution.addView(profileChannelAccess, layoutParams);
            numberInstitution++;
        }else{
            _llchannelcontainerMedical.addView(profileChannelAccess, layoutParams);
            numberMedical++;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        RailMenuManager.initRailMenuUI(this, _drawerLayout);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Looks the channel up by codename and asks ChannelManager whether a EULA must be shown. Only
     * when the answer is false does it offer a confirmation dialog to unsubscribe.
     */
    private void handleEula(String _codename) {
        final LibraryChannel channel = LibraryManager.getChannelByCodename(_codename);

        if (!ChannelManager.needDisplayEula(ProfileChannelsListActivity.this, channel, EulaDialog.EULA_FROM.PROFILE, this)) {
            // Unsubscribe only is available
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            // set title
            alertDialogBuilder.setTitle(String.format(getResources().getString(R.string.channelUnsubscribeTitle), channel.getTitle()));

            // set dialog message
            alertDialogBuilder
                    .setMessage(String.format(getResources().getString(R.string.channelUnsubscribeBody), channel.getTitle()))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.channelUnsubscribe), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {

                            IActivityPageInfo activityPageInfo = ProfileChannelsListActivity.this;
                            dialog.cancel();

                            // The unsubscribe call is tagged with this page's event id, then
                            // onFinishEulaDialog is called with false and the PROFILE origin.
                            UserManager.currentUser.unsubscribeChannel(channel, activityPageInfo.getActivityPageInfo().getEventId());
                            ProfileChannelsListActivity.this.onFinishEulaDialog(false, EulaDialog.EULA_FROM.PROFILE);

                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            dialog.cancel();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        }
    }

    @Override
    public void onChannelClick(String codename) { handleEula(codename); }

    @Override public TSActivityPageInfo getActivityPageInfo() { return TSActivityPageInfo.PROFILECHANNELS; }
}
