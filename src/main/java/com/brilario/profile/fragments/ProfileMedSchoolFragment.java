/*
 * Search-list fragment for choosing the user's medical school. It fills the base class's shared
 * lists with one entry per known school name and marks the one matching the user's stored school
 * id. It then calls the base init and update to show them. On real tablets it runs as a titled
 * dialog with a tablet search bar, and it is resized each time it resumes.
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
import com.brilario.profile.edit.ProfileEditMedSchool;
import com.brilario.tsui.views.TSTextView;
import com.brilario.users.UserManager;
import com.brilario.utils.Device;
import com.brilario.utils.SchoolHelper;

import java.util.ArrayList;

public class ProfileMedSchoolFragment extends AProfileSearchFragment {

    public ProfileMedSchoolFragment() {}

    public static ProfileMedSchoolFragment newInstance() {
        ProfileMedSchoolFragment fragment = new ProfileMedSchoolFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Lower-cased category label, stored in the base class field.
        _searchCategory = getResources().getString(R.string.profileMedSchool).toLowerCase();

        // enable the options menu
        setHasOptionsMenu(true);
        setMenuVisibility(true);

        View v = inflater.inflate(R.layout.profile_overview_fragment, container, false);

        _llAlert = (LinearLayout) v.findViewById(R.id.llAlert);
        _tvFirstAlert = (TSTextView) v.findViewById(R.id.tvFirstAlert);

        _recyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);

        // On tablets this reaches getDialog(), so the fragment must be shown as a dialog there.
        if (Device.isRealTablet(getContext())) {
            getDialog().setTitle(getResources().getString(R.string.profileEditMedSchool));
            initialisationFakeSearchBarTablet(v);
        }

        // The lists are filled before init and update, which work on those lists.
        loadProfileDetails();
        init();
        update();
        return v;
    }

    private void loadProfileDetails() {
        ArrayList<String> schoolsName = SchoolHelper.getInstance().getSchoolsNames(getContext());

        // The stored id is turned into a name, and the loop below selects by name. A school whose
        // name equals the user's is marked even if it is listed twice.
        int userHospital = UserManager.currentUser.getMedicalSchool();
        String hospital = SchoolHelper.getInstance().getById(userHospital);

        //update _objectsList & _originalList with the schools
        for (String hospitalName : schoolsName) {
            ProfileEditMedSchool current = new ProfileEditMedSchool(hospitalName, hospital.equals(hospitalName), this);
            // The same entry object goes into both lists, so a change made through one list is
            // seen in the other.
            _objectsList.add(current);
            _originalList.add(current);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Device.isRealTablet(getContext())) {
            definePositionAndSize(21);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter bar comes from the base class; setHasOptionsMenu(true) in onCreateView is
        // what makes this callback run.
        displayFilterBar(menu);
    }
}
