/*
 * Binds nine child views of a LinearLayout-rooted layout to typed public fields. inflate creates
 * the layout and hands it to bind, which finds each id under the root in a fixed order and fails
 * on the first one missing. The constructor then casts the found views by their position in that
 * order.
 */
package com.brilario.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Holds the views of activity_debug_mode: the toolbar, the studio switch and the clearing buttons.
 */
public final class ActivityDebugModeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar debugBackToolbar;
    public final SwitchCompat debugStudioSwitch;
    public final Button libraryDbButton;
    public final Button resumeDbButton;
    public final Button userDbButton;
    public final Button assetDbButton;
    public final Button assetFilesButton;
    public final Button bffCachedJsonButton;
    public final Button preferencesButton;

    /**
     * Index i of views holds the view for the i-th id in bind, so reordering either side casts the
     * wrong view or throws ClassCastException.
     */
    private ActivityDebugModeBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.debugBackToolbar = (Toolbar) views[0];
        this.debugStudioSwitch = (SwitchCompat) views[1];
        this.libraryDbButton = (Button) views[2];
        this.resumeDbButton = (Button) views[3];
        this.userDbButton = (Button) views[4];
        this.assetDbButton = (Button) views[5];
        this.assetFilesButton = (Button) views[6];
        this.bffCachedJsonButton = (Button) views[7];
        this.preferencesButton = (Button) views[8];
    }

    /**
     * Inflated with no parent and not attached, so the returned root is left for the caller to
     * place.
     */
    public static ActivityDebugModeBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_debug_mode, null, false));
    }

    /**
     * The ids are looked up in order; the message names the first missing view.
     */
    public static ActivityDebugModeBinding bind(View view) {
        int[] ids = {R.id.debug_back_toolbar, R.id.debug_studio_switch, R.id.library_db_button, R.id.resume_db_button,
                R.id.user_db_button, R.id.asset_db_button, R.id.asset_files_button, R.id.bff_cached_json_button,
                R.id.preferences_button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                // getResourceName gives the full package:type/name of the id, so the message names
                // the layout entry rather than a raw number.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // The root itself is cast, not looked up; a layout whose root is not a LinearLayout fails
        // here.
        return new ActivityDebugModeBinding((LinearLayout) view, views);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
