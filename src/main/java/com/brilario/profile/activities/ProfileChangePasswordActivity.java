/*
 * Menu screen that hosts ProfileChangePasswordFragment inside the llGeneralFragment container of
 * an empty linear layout and sets up the rail menu when the options menu is created.
 */
package com.brilario.profile.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.menu.MenuActivity;
import com.brilario.profile.fragments.ProfileChangePasswordFragment;
import com.brilario.railmenu.RailMenuManager;

public class ProfileChangePasswordActivity extends MenuActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate, so the keyboard stays hidden when the
        // screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_linearlayout);
        setupMenu();

        if (findViewById(R.id.llGeneralFragment) != null) {
            // On recreation the FragmentManager restores the fragment it already had, so adding
            // another here would stack a duplicate.
            if (savedInstanceState != null) {
                return;
            }

            ProfileChangePasswordFragment profileChangePasswordFragment = ProfileChangePasswordFragment.newInstance(false);
            getSupportFragmentManager().beginTransaction().add(R.id.llGeneralFragment, profileChangePasswordFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        RailMenuManager.initRailMenuUI(this, _drawerLayout);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public TSActivityPageInfo getActivityPageInfo() { return TSActivityPageInfo.PROFILEPASSWORD; }
}
