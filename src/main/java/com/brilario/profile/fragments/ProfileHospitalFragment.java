/*
 * Lists every hospital as a selectable row in the shared search fragment, with the user's hospital
 * marked as selected. onCreateView sets the search category and view fields, adds the tablet title
 * and search bar, then builds the rows before the inherited init and update run. On a real tablet
 * the dialog is placed vertically centred on the left.
 */
package com.brilario.profile.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.profile.abstraction.AProfileSearchFragment;
import com.brilario.profile.edit.ProfileEditHospital;
import com.brilario.tsui.views.TSTextView;
import com.brilario.users.UserManager;
import com.brilario.utils.Device;
import com.brilario.utils.HospitalHelper;

import java.util.ArrayList;

public class ProfileHospitalFragment extends AProfileSearchFragment {
    public static ProfileHospitalFragment newInstance() {
        return new ProfileHospitalFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lowercased localized category name is stored for the search base class.
        _searchCategory = getResources().getString(R.string.profileHospital).toLowerCase();
        setHasOptionsMenu(true);
        setMenuVisibility(true);

        View v = inflater.inflate(R.layout.profile_overview_fragment, container, false);
        _llAlert = (LinearLayout) v.findViewById(R.id.llAlert);
        _tvFirstAlert = (TSTextView) v.findViewById(R.id.tvFirstAlert);
        _recyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);

        if (Device.isRealTablet(getContext())) {
            getDialog().setTitle(getResources().getString(R.string.profileEditHospital));
            initialisationFakeSearchBarTablet(v);
        }

        // Rows must exist before init and update, which run after them in the base class.
        loadProfileDetails();
        init();
        update();
        return v;
    }

    private void loadProfileDetails() {
        ArrayList<String> hospitalsNames = HospitalHelper.getInstance().getList();
        ProfileEditHospital editObject;
        // The user's stored hospital id is turned into a name, so a row is marked only when its
        // name equals that name exactly.
        String userHospital = HospitalHelper.getInstance().getById(UserManager.currentUser.getHospital());
        for (String hospitalName : hospitalsNames) {
            editObject = new ProfileEditHospital(hospitalName, hospitalName.equals(userHospital), this);
            // The same row object goes into both lists, so a change to a row shows in both.
            _objectsList.add(editObject);
            _originalList.add(editObject);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        displayFilterBar(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Device.isRealTablet(getContext())) {
            // Uses Gravity.LEFT, unlike the country list, so the two dialogs open on opposite
            // sides of a tablet screen.
            definePositionAndSize(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
    }
}
