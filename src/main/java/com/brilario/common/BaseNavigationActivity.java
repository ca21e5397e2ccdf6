/*
 * Base activity that nests each subclass layout inside a shared bottom-navigation screen, selects
 * the subclass's tab on every resume via getMenuId(), and shows or hides an extra hive menu item
 * according to the HIVE TAB VISIBLE intent extra. The same flag is handed to BottomNavListener,
 * and that listener is detached in onDestroy.
 */
package com.brilario.common;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import butterknife.BindView;

import com.brilario.R;
import com.brilario.ui.BottomNavListener;

public abstract class BaseNavigationActivity extends BaseActivity {

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to false, so an activity started without the extra shows no hive tab; both
        // BaseNavigationActivityStartHelper methods set it.
        boolean hiveTabVisible = getIntent().getBooleanExtra("HIVE TAB VISIBLE", false);

        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavListener(this, hiveTabVisible));

        menu = bottomNavigationView.getMenu();
        if (hiveTabVisible) {
            addHiveTab();
        } else {
            removeHiveTab();
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The requested layout becomes a child, not the content view: the shared navigation layout
        // is set first and the subclass layout is inflated into its content_frame, with
        // attachToRoot false so addView attaches it once.
        super.setContentView(R.layout.activity_common_navigation);

        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        LayoutInflater inflater = LayoutInflater.from(this);
        contentFrame.addView(inflater.inflate(layoutResID, contentFrame, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        bottomNavigationView.setSelectedItemId(getMenuId());
    }

    @Override
    protected void onDestroy() {
        bottomNavigationView.setOnNavigationItemSelectedListener(null);
        super.onDestroy();
    }

    protected final void removeHiveTab() {
        // Removing this id when no such item exists leaves the menu unchanged.
        menu.removeItem(910956);
    }

    protected final void addHiveTab() {
        // The lookup stops a second hive item from being added if this runs more than once; order
        // 1 sets its position among the group's items.
        if (menu.findItem(910956) == null) {
            MenuItem hiveItem = menu.add(
                    R.id.bottom_navigation_default_group,
                    910956,
                    1,
                    R.string.bottom_navigation_tab_hive);
            hiveItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_hive_24dp));
            hiveItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
    }

    public abstract int getMenuId();
}
