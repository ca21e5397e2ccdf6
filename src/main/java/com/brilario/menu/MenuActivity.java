/*
 * Base activity that configures the support action bar with a drawer or back-arrow home icon, and
 * routes the home button either to the navigation drawer or to back navigation. The isMenuButton
 * flag, reset to true in onCreate, decides which; subclasses can clear it through setIsMenuButton
 * after super.onCreate. setupMenu must run before the home button is pressed in drawer mode,
 * because onOptionsItemSelected uses the drawer layout it finds. The activity also opens and
 * closes an Appboy session in onStart and onStop, and refreshes the rail menu when a community
 * board is added.
 */
package com.brilario.menu;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.appboy.Appboy;
import com.appboy.support.AppboyLogger;
import com.squareup.otto.Subscribe;
import com.brilario.R;
import com.brilario.TSFragmentActivity;
import com.brilario.notification.CommunityNotification;
import com.brilario.railmenu.RailMenuManager;

import java.lang.ref.WeakReference;

/* This class has the responsibility of displaying a TS specific action bar with a back button as well as handling any drawer events. */

public abstract class MenuActivity extends TSFragmentActivity {

    /**
     * The action bar is rebuilt each time the options menu is created, so a change to isMenuButton
     * shows up the next time the menu is created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setUpActionBar();
        return true;
    }

    protected ActionBarDrawerToggle drawerToggle;
    protected DrawerLayout _drawerLayout;
    private String _title = "";
    private boolean isMenuButton;

    protected void setIsMenuButton(boolean isMenuButton){
        this.isMenuButton = isMenuButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMenuButton = true;
    }

    protected void setUpActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayShowCustomEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setLogo(R.drawable.railmenu_icon);
            // The flag picks the drawer icon or the back arrow. The drawable is wrapped with
            // DrawableCompat so it can be tinted on older platform versions.
            Drawable d = ResourcesCompat.getDrawable(getResources(), isMenuButton ? R.drawable.ic_drawer : R.drawable.ic_back_arrow, null);
            if (d != null) {
                d = DrawableCompat.wrap(d);
            }
            // From API 18 the drawable replaces the up indicator; on older versions it is set as
            // the action bar icon instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ab.setHomeAsUpIndicator(d);
            } else {
                ab.setIcon(d);
            }
        }
    }

    @Subscribe
    public void getMessage(CommunityNotification communityNotification) {
        if (communityNotification.getNotification() == CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_BOARD_ADDED) {
            RailMenuManager.refresh(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // appboy
        Appboy.getInstance(this).openSession(this);
        // Setting the log level to the largest int value means no log priority reaches the
        // threshold, so the Appboy logger stays quiet.
        AppboyLogger.LogLevel = Integer.MAX_VALUE;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // appboy
        Appboy.getInstance(this).closeSession(this);
    }

    protected void setupMenu() {
        final WeakReference<MenuActivity> weakThis = new WeakReference<MenuActivity>(this);
        _drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both drawer callbacks reach the activity through weakThis and skip the title update if
        // it has been collected. Opening the drawer also hides the keyboard first.
        drawerToggle = new ActionBarDrawerToggle(this, _drawerLayout, new Toolbar(this), R.string.yes, R.string.no) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                final MenuActivity strongThis = weakThis.get();
                if (strongThis != null) {
                    strongThis.setActionBarTitle(_title);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                hideKeyboard();
                super.onDrawerOpened(drawerView);

                final MenuActivity strongThis = weakThis.get();
                if (strongThis != null) {
                    strongThis.setActionBarTitle(_title);
                }
            }
        };

        _drawerLayout.addDrawerListener(drawerToggle);
    }
    
    private void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(title);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here. In both modes the call still falls through to the
        // superclass, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home: {
                if (isMenuButton ) {
                    if (!_drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        hideKeyboard();
                        _drawerLayout.openDrawer(Gravity.LEFT);
                    } else {
                        _drawerLayout.closeDrawer(Gravity.LEFT);
                    }
                    break;
                } else{
                    onBackPressed();
                    break;
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
