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

/**
 * Holds the views of one edit-profile layout; dateBinding and includedBinding are nested bindings,
 * not views.
 */
public final class EditProfileBinding implements ViewBinding {
    public final ConstraintLayout rootView;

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
     * Arguments go in this parameter order, not the field order: progressBar is fourth and
     * scrollView ninth. emailInput is an AutoCompleteTextView, so it also fits nameText's slot and
     * a swap compiles.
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
}
