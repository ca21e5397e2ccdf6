/*
 * Binds the profile details layout to typed fields: a CoordinatorLayout root, a toolbar, a
 * swipe-to-refresh layout, a container, five ProfileElementView rows and a progress bar. inflate
 * creates the layout without a parent and passes it to bind. bind finds the nine children by id
 * under the root and stops with NullPointerException at the first absent one. The found views are
 * then cast by array position and passed to the constructor one by one, and getRoot returns the
 * root that was passed in.
 */
package com.brilario.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;
import com.brilario.core.views.ProfileElementView;

/**
 * Views of the profile details screen (activity_details_profile); the root is the layout that
 * snackbars anchor to.
 */
public final class ActivityDetailsProfileBinding implements ViewBinding {
    public final CoordinatorLayout profileSnackbarLayout;

    public final Toolbar detailsProfileToolbar;

    public final SwipeRefreshLayout profileSwipeRefresh;

    public final LinearLayout profileDataContainer;

    public final ProfileElementView nameElement;

    public final ProfileElementView professionElement;

    public final ProfileElementView professionStatusElement;

    public final ProfileElementView specialtyElement;

    public final ProfileElementView subspecialtiesElement;

    public final ProgressBar loadingView;

    /**
     * Only stores references; every lookup and cast happens in bind before this runs.
     */
    private ActivityDetailsProfileBinding(CoordinatorLayout profileSnackbarLayout, Toolbar detailsProfileToolbar, SwipeRefreshLayout profileSwipeRefresh, LinearLayout profileDataContainer, ProfileElementView nameElement, ProfileElementView professionElement, ProfileElementView professionStatusElement, ProfileElementView specialtyElement, ProfileElementView subspecialtiesElement, ProgressBar loadingView) {
        this.profileSnackbarLayout = profileSnackbarLayout;
        this.detailsProfileToolbar = detailsProfileToolbar;
        this.profileSwipeRefresh = profileSwipeRefresh;
        this.profileDataContainer = profileDataContainer;
        this.nameElement = nameElement;
        this.professionElement = professionElement;
        this.professionStatusElement = professionStatusElement;
        this.specialtyElement = specialtyElement;
        this.subspecialtiesElement = subspecialtiesElement;
        this.loadingView = loadingView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return profileSnackbarLayout;
    }

    /**
     * Passing null as parent with attachToRoot false returns the layout's own root view, which
     * bind then casts.
     */
    public static ActivityDetailsProfileBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_details_profile, null, false));
    }

    /**
     * Looks the views up in layout order; the exception names the first one missing.
     */
    public static ActivityDetailsProfileBinding bind(View rootView) {
        // Array position is what the casts below rely on: 0 toolbar, 1 swipe refresh, 2 container,
        // 3 to 7 the five profile elements, 8 the progress bar.
        int[] ids = {
                R.id.details_profile_toolbar, R.id.profile_swipe_refresh, R.id.profile_data_container,
                R.id.name_element, R.id.profession_element, R.id.profession_status_element,
                R.id.specialty_element, R.id.subspecialties_element, R.id.loading_view
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Several missing ids are reported one at a time, since the loop throws on the first.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // A wrong root type or a reordered ids array shows up here as ClassCastException rather
        // than the missing-view message.
        return new ActivityDetailsProfileBinding((CoordinatorLayout) rootView, (Toolbar) views[0],
                (SwipeRefreshLayout) views[1], (LinearLayout) views[2], (ProfileElementView) views[3],
                (ProfileElementView) views[4], (ProfileElementView) views[5], (ProfileElementView) views[6],
                (ProfileElementView) views[7], (ProgressBar) views[8]);
    }
}
