/*
 * Handles bottom navigation taps by opening the matching top-level screen with a fade-in
 * transition, unless the tapped item is the screen already showing. The activity is held weakly
 * and looked up again on each tap, and the hiveVisible flag given at construction is passed on to
 * every screen start.
 */
package com.brilario.ui;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import android.view.MenuItem;

import com.brilario.R;
import com.brilario.common.BaseNavigationActivity;
import com.brilario.common.BaseNavigationActivityStartHelper;
import com.brilario.library.LibraryActivity;
import com.brilario.profile.ProfileActivity;
import com.brilario.programs.ProgramsActivity;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * A weak reference does not keep the activity from being garbage collected while the
     * navigation view still holds this listener.
     */
    private final WeakReference<BaseNavigationActivity> activityRef;
    private final boolean hiveVisible;

    public BottomNavListener(final BaseNavigationActivity activity, final boolean hiveVisible) {
        this.activityRef = new WeakReference<>(activity);
        this.hiveVisible = hiveVisible;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {

        BaseNavigationActivity activity = activityRef.get();

        // If the activity has been collected, there is nothing to navigate from. True is still
        // returned, as on every path, so the tapped item is shown as selected.
        if (activity == null) {
            return true;
        }

        final int itemId = item.getItemId();

        if (itemId == activity.getMenuId()) {
            Timber.v("ignoring interaction on current item " + itemId);
            return true;
        }

        switch (itemId) {
            case R.id.bottom_navigation_action_profile:
                BaseNavigationActivityStartHelper.startFadeInTransitionAnimation(ProfileActivity.class, hiveVisible, activity);
                break;

            case R.id.bottom_navigation_action_library:
                BaseNavigationActivityStartHelper.startFadeInTransitionAnimation(LibraryActivity.class, hiveVisible, activity);
                break;

            // programs item
            case 910956:
                BaseNavigationActivityStartHelper.startFadeInTransitionAnimation(ProgramsActivity.class, hiveVisible, activity);
                break;

            // Unknown item ids are only logged and no screen starts, but the method still returns
            // true.
            default:
                Timber.w("unsupported navigation menu item " + itemId);
        }

        return true;
    }
}
