/*
 * Lets the user choose a stage from the list StageHelper supplies, using the search-and-filter
 * behaviour of AProfileSearchFragment. onCreateView reads the layout views into the base class
 * fields and fills the base lists with one ProfileEditStage per stage. It then calls init and
 * update, so the lists must be filled first. On tablets it also titles the dialog, adds the fake
 * search bar and resizes itself on each resume.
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
import com.brilario.profile.edit.ProfileEditStage;
import com.brilario.tsui.views.TSTextView;
import com.brilario.utils.Device;
import com.brilario.utils.StageHelper;

import java.util.ArrayList;

/**
 * Fragment used to set the user's stage.
 */
public class ProfileStageFragment extends AProfileSearchFragment {

    private final String TAG = "ProfileOccupationFragment";

    public static ProfileStageFragment newInstance() {
        final ProfileStageFragment fragment = new ProfileStageFragment();
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The search category is a lower-cased resource string stored for the base class.
        _searchCategory = getResources().getString(R.string.profileSearchFor).toLowerCase();
        setHasOptionsMenu(true);
        setMenuVisibility(true);

        // Inflate the layout for this fragment
        final View v =
                inflater.inflate(R.layout.profile_overview_fragment, container, false);

        // Track views from the XML file
        _llAlert = (LinearLayout) v.findViewById(R.id.llAlert);
        _tvFirstAlert = (TSTextView) v.findViewById(R.id.tvFirstAlert);
        _recyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);

        // On tablets the title is set on getDialog(), so on those devices the fragment is expected
        // to be shown as a dialog.
        if (Device.isRealTablet(getContext())) {
            getDialog().setTitle(getResources().getString(R.string.profileEditStage));
            initialisationFakeSearchBarTablet(v);
        }

        // Must run before init and update so that both work on the full stage list.
        loadProfileDetails();

        init();
        update();

        return v;
    }

    private void loadProfileDetails() {
        final ArrayList<String> stageList = StageHelper.getInstance().getList();
        // The same ProfileEditStage instance is put into both lists, so a change to one object is
        // seen through both.
        for (final String stage : stageList) {
            ProfileEditStage current = new ProfileEditStage(stage, this);
            _objectsList.add(current);
            _originalList.add(current);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(Device.isRealTablet(getContext())) {
            definePositionAndSize(19);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The menu is not inflated from a resource; the base class adds the filter bar to it.
        displayFilterBar(menu);
    }
}
