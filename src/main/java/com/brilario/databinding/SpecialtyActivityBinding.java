/*
 * Binds the specialty screen's views under a FrameLayout root: app bar, back toolbar, coordinator
 * container, collapsing header, header image and its frame, and the procedures RecyclerView. bind
 * looks up each child by resource ID in a fixed order and stops at the first one missing. It
 * builds the binding only after every lookup succeeds, so an instance it returns has every field
 * set. The constructor just stores references and can also be called directly with views obtained
 * elsewhere.
 */
package com.brilario.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.brilario.R;
import com.brilario.bff.databinding.ProcedureSearchBinding;

public final class SpecialtyActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout specialtyAppBar;

  @NonNull
  public final Toolbar specialtyBackToolbar;

  @NonNull
  public final CoordinatorLayout specialtyContainer;

  @NonNull
  public final CollapsingToolbarLayout specialtyHeaderContainer;

  @NonNull
  public final ImageView specialtyHeaderImage;

  @NonNull
  public final FrameLayout specialtyHeaderImageContainer;

  @NonNull
  public final RecyclerView specialtyProceduresList;

  public SpecialtyActivityBinding(@NonNull final FrameLayout rootView,
      @NonNull final AppBarLayout specialtyAppBar, @NonNull final Toolbar specialtyBackToolbar,
      @NonNull final CoordinatorLayout specialtyContainer,
      @NonNull final CollapsingToolbarLayout specialtyHeaderContainer,
      @NonNull final ImageView specialtyHeaderImage,
      @NonNull final FrameLayout specialtyHeaderImageContainer,
      @NonNull final RecyclerView specialtyProceduresList) {
    this.rootView = rootView;
    this.specialtyAppBar = specialtyAppBar;
    this.specialtyBackToolbar = specialtyBackToolbar;
    this.specialtyContainer = specialtyContainer;
    this.specialtyHeaderContainer = specialtyHeaderContainer;
    this.specialtyHeaderImage = specialtyHeaderImage;
    this.specialtyHeaderImageContainer = specialtyHeaderImageContainer;
    this.specialtyProceduresList = specialtyProceduresList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each ID among rootView's descendants, and the root itself must be a FrameLayout; any
   * other root type fails at the final cast with ClassCastException rather than with the
   * missing-view error.
   */
  @NonNull
  public static SpecialtyActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is a shared exit: every failed lookup breaks out while id still holds the
    // ID that was not found, so the code after the block can name it.
    missingId: {
      // The search child is checked first and passed to ProcedureSearchBinding.bind; its absence
      // fails the whole bind just like any other required view.
      id = R.id.search;
      View search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }
      ProcedureSearchBinding.bind(search);

      id = R.id.specialty_app_bar;
      // Each cast assumes the view with this ID has the matching type; a mismatch throws
      // ClassCastException instead of the missing-view message.
      AppBarLayout specialtyAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (specialtyAppBar == null) {
        break missingId;
      }

      id = R.id.specialty_back_toolbar;
      Toolbar specialtyBackToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (specialtyBackToolbar == null) {
        break missingId;
      }

      id = R.id.specialty_container;
      CoordinatorLayout specialtyContainer = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (specialtyContainer == null) {
        break missingId;
      }

      id = R.id.specialty_header_container;
      CollapsingToolbarLayout specialtyHeaderContainer =
          (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (specialtyHeaderContainer == null) {
        break missingId;
      }

      id = R.id.specialty_header_image;
      ImageView specialtyHeaderImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (specialtyHeaderImage == null) {
        break missingId;
      }

      id = R.id.specialty_header_image_container;
      FrameLayout specialtyHeaderImageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (specialtyHeaderImageContainer == null) {
        break missingId;
      }

      id = R.id.specialty_procedures_list;
      RecyclerView specialtyProceduresList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (specialtyProceduresList == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed.
      return new SpecialtyActivityBinding((FrameLayout) rootView, specialtyAppBar,
          specialtyBackToolbar, specialtyContainer, specialtyHeaderContainer, specialtyHeaderImage,
          specialtyHeaderImageContainer, specialtyProceduresList);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // so an absent procedures list is reported with the entry name specialty_procedures_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
