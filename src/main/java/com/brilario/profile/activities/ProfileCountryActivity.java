/*
 * Profile activity that places a new ProfileCountryFragment in the llGeneralFragment container on
 * a first launch. It keeps the keyboard hidden and builds the rail menu when the options menu is
 * created.
 */
package com.brilario.profile.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.profile.abstraction.AProfileActivity;
import com.brilario.profile.fragments.ProfileCountryFragment;
import com.brilario.railmenu.RailMenuManager;

public class ProfileCountryActivity extends AProfileActivity {
    private final String TAG = "ProfileCountryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must be set before super.onCreate for the hidden-keyboard mode to apply at launch.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_linearlayout);
        setupMenu();
        if (findViewById(R.id.llGeneralFragment) != null) {
            // After recreation the FragmentManager has already restored the fragment, so the add
            // step is skipped to avoid a duplicate.
            if (savedInstanceState != null) {
                return;
            }
            ProfileCountryFragment profileCountryFragment = ProfileCountryFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.llGeneralFragment, profileCountryFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        RailMenuManager.initRailMenuUI(this, _drawerLayout);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public TSActivityPageInfo getActivityPageInfo() { return TSActivityPageInfo.PROFILECOUNTRY; }
}
