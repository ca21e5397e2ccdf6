/*
 * Holds the views of the add-user settings screen: inflate builds the whole tree, looks up each
 * view through require, and groups the date controls into a ProfileCalendarBinding. Java evaluates
 * arguments left to right, so the date views are checked first, then the error layout, then the
 * rest in constructor order. The first view found missing is the one reported.
 */
package com.brilario.profile.databinding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.brilario.core.databinding.ErrorBinding;
import com.brilario.core.views.InfoView;

public final class EditProfileBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Nested binding for the date controls, whose root is a text view rather than a layout.
     */
    public final ProfileCalendarBinding dateBinding;

    public final ErrorBinding includedBinding;

    public final ChipGroup chipGroup;

    public final TextView nameText;

    public final InfoView infoView;

    public final Button saveButton;

    public final AutoCompleteTextView emailInput;

    public final ProgressBar progressBar;

    public final ScrollView scrollView;

    public final Toolbar toolbar;

    /**
     * Parameter order differs from field order; for example, progressBar comes right after the
     * error binding.
     */
    public EditProfileBinding(ConstraintLayout rootView, ProfileCalendarBinding dateBinding, ErrorBinding includedBinding, ProgressBar progressBar, ChipGroup chipGroup, TextView nameText, InfoView infoView, Button saveButton, ScrollView scrollView, AutoCompleteTextView emailInput, Toolbar toolbar) {
        this.rootView = rootView;
        this.dateBinding = dateBinding;
        this.includedBinding = includedBinding;
        this.progressBar = progressBar;
        this.chipGroup = chipGroup;
        this.nameText = nameText;
        this.infoView = infoView;
        this.saveButton = saveButton;
        this.scrollView = scrollView;
        this.emailInput = emailInput;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates activity_automatic_share_add_user. The calendar block's root is its add-end-date
     * text, so its views are looked up from the screen's root; a missing view throws, naming its
     * id.
     */
    public static EditProfileBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated tree is left detached from any
        // parent.
        android.view.View root = inflater.inflate(com.brilario.R.layout.activity_automatic_share_add_user, null, false);
        // The five ids fill rootView, dateGroup, startCalendar, endDateText and endCalendar in
        // that order, so remove_end_date_button lands in endDateText.
        ProfileCalendarBinding dateBinding = new ProfileCalendarBinding(
                require(root, com.brilario.R.id.add_end_date_button),
                require(root, com.brilario.R.id.end_date_group),
                require(root, com.brilario.R.id.start_date_picker),
                require(root, com.brilario.R.id.remove_end_date_button),
                require(root, com.brilario.R.id.end_date_picker));
        // By id: loading_view is the progress bar, newly_added_users the chip group,
        // permissions_dropdown nameText, permissions_tooltip the info view, and search_users_field
        // emailInput.
        return new EditProfileBinding((ConstraintLayout) root, dateBinding,
                ErrorBinding.bind(require(root, com.brilario.R.id.error_layout)),
                require(root, com.brilario.R.id.loading_view),
                require(root, com.brilario.R.id.newly_added_users),
                require(root, com.brilario.R.id.permissions_dropdown),
                require(root, com.brilario.R.id.permissions_tooltip),
                require(root, com.brilario.R.id.save_settings_button),
                require(root, com.brilario.R.id.scroll_view),
                require(root, com.brilario.R.id.search_users_field),
                require(root, com.brilario.R.id.toolbar));
    }

    /**
     * The view type comes from where the result is used, so an id bound to a different widget
     * class fails with ClassCastException at that call rather than here.
     */
    private static <T extends android.view.View> T require(android.view.View root, int id) {
        T view = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
