/*
 * Base for one row of the profile list: subclasses set _title and _type, draw themselves into a
 * holder in updateView, and close their editing dialog or screen through discardView.
 */
package com.brilario.profile.abstraction;

import android.content.Context;

import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.customViews.ProfileListItem;
import com.brilario.users.UserManager;
import com.brilario.utils.Device;

public abstract class AProfileObject {

    protected String _title;
    /**
     * Every row reports EDITINTERESTS unless a subclass assigns another state.
     */
    protected ProfileEnum.State _type = ProfileEnum.State.EDITINTERESTS;

    protected TSDialogFragment _fragment;
    protected ProfileAdapter.ViewHolder _holder;

    protected boolean _isChecked = false;

    public ProfileEnum.State getType() {
        return _type;
    }
    public String getTitle() {return _title;}

    protected void initialize(ProfileListItem item) {
        item.setTitle(_title);
    }
    public ProfileAdapter.ViewHolder getHolder() { return _holder; }
    /**
     * Needs _fragment set: tablets dismiss and save the dialog, and phones press back on the
     * fragment's activity, which must still be attached. Both paths then set the profile flag to
     * true.
     */
    protected void discardView(Context context) {

        if (Device.isRealTablet(context)) {
            _fragment.dismissAndSave();
        } else
            _fragment.getActivity().onBackPressed();//go back

        UserManager.currentUser.setProfile(true);

    }
    public abstract void updateView(ProfileAdapter.ViewHolder holder);

}
