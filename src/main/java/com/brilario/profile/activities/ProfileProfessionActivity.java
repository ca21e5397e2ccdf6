/*
 * Opens the profession profile screen by adding a ProfileProfessionFragment, created with
 * newInstance(false), to an empty container layout. Unlike the other profile screens here it
 * extends MenuActivity directly. Otherwise the flow is the same: hidden keyboard, base setup,
 * layout, menu, then the fragment.
 */
package com.brilario.profile.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.menu.MenuActivity;
import com.brilario.profile.fragments.ProfileProfessionFragment;
import com.brilario.railmenu.RailMenuManager;

public class ProfileProfessionActivity extends MenuActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_linearlayout);
        setupMenu();

        if (findViewById(R.id.llGeneralFragment) != null) {
            // Skipped when restoring, because the fragment manager brings back the fragment it
            // already holds.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(
                        R.id.llGeneralFragment,
                        ProfileProfessionFragment.newInstance(false)
                ).commit();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        RailMenuManager.initRailMenuUI(this, _drawerLayout);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public TSActivityPageInfo getActivityPageInfo() {
        return TSActivityPageInfo.PROFILEPROFESSION;
    }
}
