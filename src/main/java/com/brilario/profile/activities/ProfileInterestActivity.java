/*
 * Menu screen that shows ProfileInterestsFragment to non-medic users and
 * ProfileSpecialtiesFragment to everyone else. It keeps that fragment as an IProfileSaveListener
 * so that pressing back first asks the fragment to save, and the screen closes only when the
 * fragment runs the given callback.
 */
package com.brilario.profile.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.WindowManager;

import com.google.common.base.Preconditions;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.menu.MenuActivity;
import com.brilario.profile.fragments.IProfileSaveListener;
import com.brilario.profile.fragments.ProfileInterestsFragment;
import com.brilario.profile.fragments.ProfileSpecialtiesFragment;
import com.brilario.railmenu.RailMenuManager;
import com.brilario.users.UserManager;

public class ProfileInterestActivity extends MenuActivity {

    /**
     * Both fragment classes are cast to this interface, so each must implement it or the cast
     * throws ClassCastException.
     */
    @NonNull
    private IProfileSaveListener mProfileFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_linearlayout);
        setupMenu();

        if (findViewById(R.id.llGeneralFragment) != null) {
            if (savedInstanceState != null) {
                // After recreation the FragmentManager has rebuilt the fragment, so the reference
                // is looked up again instead of creating a new one.
                mProfileFragment = (IProfileSaveListener) getSupportFragmentManager().findFragmentById(R.id.llGeneralFragment);
                return;
            }
            DialogFragment fragment;
            if (UserManager.currentUser.isNonMedic())
                fragment = new ProfileInterestsFragment();
            else
                fragment = new ProfileSpecialtiesFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.llGeneralFragment, fragment).commit();
            mProfileFragment = (IProfileSaveListener) Preconditions.checkNotNull(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        // The saving fragment decides when to finish by running this callback;
        // ProfileInterestActivity.super calls the parent's back handling directly, not this
        // override, so saveAndQuit is not entered again.
        mProfileFragment.saveAndQuit(new Runnable() {
            @Override
            public void run() {
                ProfileInterestActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        RailMenuManager.initRailMenuUI(this, _drawerLayout);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public TSActivityPageInfo getActivityPageInfo() { return TSActivityPageInfo.PROFILEINTERESTS; }
}
