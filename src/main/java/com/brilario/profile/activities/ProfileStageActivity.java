/*
 * Opens the stage-of-training profile screen, reported as PROFILESTAGEOFTRAINING, by hosting a
 * ProfileStageFragment in an empty container layout. onCreate hides the keyboard and sets up the
 * base class, layout and menu before adding the fragment.
 */
package com.brilario.profile.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.profile.abstraction.AProfileActivity;
import com.brilario.profile.fragments.ProfileStageFragment;
import com.brilario.railmenu.RailMenuManager;

public class ProfileStageActivity extends AProfileActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_linearlayout);
        setupMenu();

        if (findViewById(R.id.llGeneralFragment) != null) {
            // Only a first creation adds the fragment. On recreation the restored one is reused,
            // and a second add would overlap it.
            if (savedInstanceState == null) {
                ProfileStageFragment lf = ProfileStageFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.llGeneralFragment, lf).commit();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Attaches the rail menu to the base class's drawer layout each time the options menu is
        // built.
        RailMenuManager.initRailMenuUI(this, _drawerLayout);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public TSActivityPageInfo getActivityPageInfo() {
        return TSActivityPageInfo.PROFILESTAGEOFTRAINING;
    }
}
