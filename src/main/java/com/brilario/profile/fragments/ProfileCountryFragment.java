/*
 * Lists every country as a selectable row in the shared search fragment, with the user's residence
 * country marked as selected. onCreateView sets the search category and view fields, adds the
 * tablet title and search bar, then builds the rows before the inherited init and update run. On a
 * real tablet the dialog is placed vertically centred at the end edge.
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
import com.brilario.profile.edit.ProfileEditCountry;
import com.brilario.tsui.views.TSTextView;
import com.brilario.users.UserManager;
import com.brilario.utils.CountryHelper;
import com.brilario.utils.Device;

import java.util.ArrayList;

public class ProfileCountryFragment extends AProfileSearchFragment {
    public static ProfileCountryFragment newInstance() {
        return new ProfileCountryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lowercased localized category name is stored for the search base class.
        _searchCategory = getContext().getString(R.string.profileCountry).toLowerCase();

        setHasOptionsMenu(true);
        setMenuVisibility(true);

        View v = inflater.inflate(R.layout.profile_overview_fragment, container, false);
        _llAlert = (LinearLayout) v.findViewById(R.id.llAlert);
        _tvFirstAlert = (TSTextView) v.findViewById(R.id.tvFirstAlert);
        _recyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        if (Device.isRealTablet(getContext())) {
            getDialog().setTitle(getContext().getString(R.string.profileEditCountry));

            initialisationFakeSearchBarTablet(v);
        }
        // Rows must exist before init and update, which run after them in the base class.
        loadProfileDetails();
        init();
        update();
        return v;
    }

    private void loadProfileDetails() {
        ArrayList<String> countryList = CountryHelper.getInstance().getList();
        ProfileEditCountry editObject;
        // The stored residence country code is turned into a country name, so rows are matched by
        // name; at most the rows equal to that name are marked.
        String userCountry = CountryHelper.getInstance().getCountryWithCode(UserManager.currentUser.getResidenceCountry());
        for (String country : countryList) {
            editObject = new ProfileEditCountry(country, country.equals(userCountry), this);

            // The same row object goes into both lists, so a change to a row shows in both.
            _objectsList.add(editObject);
            _originalList.add(editObject);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Device.isRealTablet(getContext())) {
            // Placement is set in onResume, after the dialog window exists, and only on a real
            // tablet.
            definePositionAndSize(Gravity.CENTER_VERTICAL | Gravity.END);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        displayFilterBar(menu);
    }
}
