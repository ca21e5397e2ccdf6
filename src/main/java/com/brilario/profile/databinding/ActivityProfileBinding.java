/*
 * Wraps the profile tab's inflated view tree in typed, final fields. inflate builds the layout
 * with no parent and passes the root to bind. bind looks up every required child by id, in a fixed
 * order, and then builds the holder. The root CoordinatorLayout is stored twice, as rootView and
 * as profileSnackbarLayout, and getRoot returns it. Nothing is looked up again after construction,
 * so the fields keep pointing at the views found at bind time.
 */
package com.brilario.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Holds the views of activity_profile, the profile tab. The root is also the layout snackbars are
 * anchored to (profileSnackbarLayout).
 */
public final class ActivityProfileBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    /**
     * This is the same object as rootView; it is not looked up by its own id, so it can never be
     * missing.
     */
    public final CoordinatorLayout profileSnackbarLayout;
    public final ImageView actionButton;
    public final TextView automaticSharingView;
    public final TextView buildInfo;
    public final TextView cacheView;
    public final TextView detailsView;
    public final TextView helpView;
    public final TextView logoutView;
    public final TextView notificationsView;
    public final TextView privacyView;
    public final TextView profileEmail;
    public final ImageView profileHeaderImage;
    public final ProgressBar profileImageLoading;
    /**
     * Declared as a plain View, so the view at profile_initials_background gets no cast and may be
     * of any widget type.
     */
    public final View profileInitialsBackground;
    public final TextView profileInitialsText;
    public final LinearLayout profileLayout;
    public final TextView profileName;
    public final ImageView profilePictureEditIcon;
    public final SwipeRefreshLayout profileSwipeRefresh;
    public final TextView sendFeedbackView;
    public final TextView tsProfessionalLabel;
    public final ImageView verifiedIcon;
    public final TextView verifiedLabel;
    public final Button verifyView;
    public final LinearLayout verifyViewInfo;
    public final TextView verifyViewInfoExpanded;

    /**
     * bind passes the views by position, so the parameter order after rootView must match the
     * order of the ids array in bind exactly.
     */
    public ActivityProfileBinding(CoordinatorLayout rootView, ImageView actionButton, TextView automaticSharingView, TextView buildInfo, TextView cacheView, TextView detailsView, TextView helpView, TextView logoutView, TextView notificationsView, TextView privacyView, TextView profileEmail, ImageView profileHeaderImage, ProgressBar profileImageLoading, View profileInitialsBackground, TextView profileInitialsText, LinearLayout profileLayout, TextView profileName, ImageView profilePictureEditIcon, SwipeRefreshLayout profileSwipeRefresh, TextView sendFeedbackView, TextView tsProfessionalLabel, ImageView verifiedIcon, TextView verifiedLabel, Button verifyView, LinearLayout verifyViewInfo, TextView verifyViewInfoExpanded) {
        this.rootView = rootView;
        this.profileSnackbarLayout = rootView;
        this.actionButton = actionButton;
        this.automaticSharingView = automaticSharingView;
        this.buildInfo = buildInfo;
        this.cacheView = cacheView;
        this.detailsView = detailsView;
        this.helpView = helpView;
        this.logoutView = logoutView;
        this.notificationsView = notificationsView;
        this.privacyView = privacyView;
        this.profileEmail = profileEmail;
        this.profileHeaderImage = profileHeaderImage;
        this.profileImageLoading = profileImageLoading;
        this.profileInitialsBackground = profileInitialsBackground;
        this.profileInitialsText = profileInitialsText;
        this.profileLayout = profileLayout;
        this.profileName = profileName;
        this.profilePictureEditIcon = profilePictureEditIcon;
        this.profileSwipeRefresh = profileSwipeRefresh;
        this.sendFeedbackView = sendFeedbackView;
        this.tsProfessionalLabel = tsProfessionalLabel;
        this.verifiedIcon = verifiedIcon;
        this.verifiedLabel = verifiedLabel;
        this.verifyView = verifyView;
        this.verifyViewInfo = verifyViewInfo;
        this.verifyViewInfoExpanded = verifyViewInfoExpanded;
    }

    public static ActivityProfileBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the root detached, so the caller must add
        // getRoot() to its window or container itself.
        return bind(inflater.inflate(R.layout.activity_profile, null, false));
    }

    /**
     * Each id is looked up in turn; the first one missing is named in the exception.
     */
    public static ActivityProfileBinding bind(View view) {
        // Each cast in the constructor call below depends on this order: index 0 is action_button,
        // index 12 is profile_initials_background, index 24 is verify_view_info_expanded.
        // Inserting or removing an id here shifts every later index.
        int[] ids = {R.id.action_button, R.id.automatic_sharing_view, R.id.build_info, R.id.cache_view, R.id.details_view, R.id.help_view, R.id.logout_view, R.id.notifications_view, R.id.privacy_view, R.id.profile_email, R.id.profile_header_image, R.id.profile_image_loading, R.id.profile_initials_background, R.id.profile_initials_text, R.id.profile_layout, R.id.profile_name, R.id.profile_picture_edit_icon, R.id.profile_swipe_refresh, R.id.send_feedback_view, R.id.ts_professional_label, R.id.verified_icon, R.id.verified_label, R.id.verify_view, R.id.verify_view_info, R.id.verify_view_info_expanded};
        View[] views = new View[ids.length];
        for (int index = 0; index < ids.length; index++) {
            // Only views below the given root are searched; a null at any index stops the loop
            // before later ids are tried.
            views[index] = ViewBindings.findChildViewById(view, ids[index]);
            if (views[index] == null) {
                // getResourceName turns the int id into its package:type/entry form, so the
                // message shows a readable id name rather than a number.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[index]));
            }
        }
        // Each cast assumes the layout declares that id with the matching widget type; a mismatch
        // throws ClassCastException here instead of the NullPointerException above. The root is
        // cast to CoordinatorLayout, so bind only accepts the root of this layout.
        return new ActivityProfileBinding((CoordinatorLayout) view, (ImageView) views[0], (TextView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6], (TextView) views[7], (TextView) views[8], (TextView) views[9], (ImageView) views[10], (ProgressBar) views[11], views[12], (TextView) views[13], (LinearLayout) views[14], (TextView) views[15], (ImageView) views[16], (SwipeRefreshLayout) views[17], (TextView) views[18], (TextView) views[19], (ImageView) views[20], (TextView) views[21], (Button) views[22], (LinearLayout) views[23], (TextView) views[24]);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
