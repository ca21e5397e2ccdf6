/*
 * Profile activity that shows ProfileHospitalFragment inside the llGeneralFragment container of an
 * empty layout, with the keyboard hidden and the rail menu built along with the options menu.
 */
package com.brilario.profile.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.profile.abstraction.AProfileActivity;
import com.brilario.profile.fragments.ProfileHospitalFragment;
import com.brilario.railmenu.RailMenuManager;

public class ProfileHospitalActivity extends AProfileActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_linearlayout);
        setupMenu();

        if (findViewById(R.id.llGeneralFragment) != null) {
            // A restored instance already has its fragment back from the FragmentManager, so only
            // a fresh launch adds one.
            if (savedInstanceState != null) {
                return;
            }

            ProfileHospitalFragment profileHospitalFragment = ProfileHospitalFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.llGeneralFragment, profileHospitalFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        RailMenuManager.initRailMenuUI(this, _drawerLayout);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public TSActivityPageInfo getActivityPageInfo() { return TSActivityPageInfo.PROFILEHOSPITAL; }
}
