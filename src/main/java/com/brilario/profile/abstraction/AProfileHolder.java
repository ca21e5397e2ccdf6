/*
 * Holds a profile row whose root view is a ProfileListItem, cast once in the constructor; a root
 * view of any other type throws ClassCastException there.
 */
package com.brilario.profile.abstraction;

import android.view.View;

import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.customViews.ProfileListItem;

public class AProfileHolder extends ProfileAdapter.ViewHolder {

    public ProfileListItem _llContainer;

    public AProfileHolder(View v) {
        super(v);
        _llContainer = (ProfileListItem)v;
    }

}
