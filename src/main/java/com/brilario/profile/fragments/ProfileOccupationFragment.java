/*
 * Search-list fragment for choosing the user's occupation. It fills the base class's shared lists
 * with one entry per occupation from the helper and marks the entry matching the user's stored
 * occupation id. It then calls the base init and update. On real tablets it appears as a titled
 * dialog with a tablet search bar, and it is resized on each resume.
 */
package com.brilario.profile.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.profile.abstraction.AProfileSearchFragment;
import com.brilario.profile.edit.ProfileEditOccupation;
import com.brilario.tsui.views.TSTextView;
import com.brilario.users.UserManager;
import com.brilario.utils.Device;
import com.brilario.utils.OccupationHelper;

import java.util.ArrayList;

public class ProfileOccupationFragment extends AProfileSearchFragment {

    public ProfileOccupationFragment() {
    }

    public static ProfileOccupationFragment newInstance() {
        ProfileOccupationFragment fragment = new ProfileOccupationFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Lower-cased category label, stored in the base class field.
        _searchCategory = getResources().getString(R.string.profileOccupation).toLowerCase();

        // enable the options menu
        setHasOptionsMenu(true);
        setMenuVisibility(true);

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.profile_overview_fragment, container, false);

        _llAlert = (LinearLayout) v.findViewById(R.id.llAlert);
        _tvFirstAlert = (TSTextView) v.findViewById(R.id.tvFirstAlert);

        _recyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        // This branch calls getDialog(), so on tablets the fragment has to be displayed as a
        // dialog.
        if (Device.isRealTablet(getContext())) {
            getDialog().setTitle(getResources().getString(R.string.profileEditOccupation));
            initialisationFakeSearchBarTablet(v);
        }

        // The lists must be filled before init and update run on them.
        loadProfileDetails();
        init();
        update();

        return v;
    }

    private void loadProfileDetails() {
        ArrayList<String> occupationList = OccupationHelper.getInstance().getList();

        int userOccupation = UserManager.currentUser.getMedicalOccupation();
        // The id is mapped to a name, and entries are then marked by comparing names, not ids.
        String occupationString = OccupationHelper.getInstance().getById(userOccupation);

        for (String occupation : occupationList) {
            ProfileEditOccupation current = new ProfileEditOccupation(occupation, occupation.equals(occupationString), this);
            // One shared entry object is added to both lists, so its state matches in each.
            _objectsList.add(current);
            _originalList.add(current);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Device.isRealTablet(getContext())) {
            // The size adjustment runs only on real tablets, each time the fragment resumes.
            definePositionAndSize(19);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter bar is supplied by the base class; this callback runs because
        // setHasOptionsMenu(true) was called.
        displayFilterBar(menu);
    }
}
