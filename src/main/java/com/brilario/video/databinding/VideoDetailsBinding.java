/*
 * Binds the views of a video details layout into typed fields, including author and surgeon names,
 * tag chips, a tab layout and a row of labeled icon actions. The static bind method looks up each
 * child of the given ConstraintLayout by ID and hands the found views to the constructor, which
 * only stores them. Every lookup in bind is null-checked, and the first ID not found ends binding
 * with a NullPointerException that names it. A binding that bind returns therefore holds no null
 * view.
 */
package com.brilario.video.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.brilario.R;
import com.brilario.core.views.ExpandableChipGroup;
import com.brilario.core.views.LabeledIconView;

public final class VideoDetailsBinding implements ViewBinding {
  public final TextView accountName;

  public final TextView addTagsButton;

  public final LabeledIconView deleteVideoButton;

  public final ExpandableChipGroup caseTags;

  public final ImageView caseTagsDropdown;

  public final TextView editTagsButton;

  public final TextView emptyTagsText;

  /**
   * This is a ConstraintLayout below the root, found by the layout ID, and it is a different view
   * from rootView.
   */
  public final ConstraintLayout contentLayout;

  public final LabeledIconView shareMenu;

  public final ImageView surgeonImage;

  public final TextView surgeonName;

  public final ImageButton tabAddButton;

  public final TabLayout tabLayout;

  public final TextView videoAuthorName;

  public final LabeledIconView videoBookmark;

  public final LabeledIconView videoOverflow;

  public final LabeledIconView videoOverview;

  public final LabeledIconView videoPatientDetails;

  public final LabeledIconView videoProductInfo;

  public final LabeledIconView videoTest;

  public final TextView visitsCount;

  /**
   * Declared as View even though the constructor only accepts a ConstraintLayout, so getRoot
   * reports the plain View type.
   */
  public final View rootView;

  /**
   * Copies each argument into its field with no checks. Only bind verifies that views exist, so
   * direct callers must pass non-null views.
   */
  public VideoDetailsBinding(ConstraintLayout rootView,
      TextView accountName, TextView addTagsButton,
      LabeledIconView deleteVideoButton, ExpandableChipGroup caseTags,
      ImageView caseTagsDropdown, TextView editTagsButton,
      TextView emptyTagsText, ConstraintLayout contentLayout,
      LabeledIconView shareMenu, ImageView surgeonImage,
      TextView surgeonName, ImageButton tabAddButton,
      TabLayout tabLayout, TextView videoAuthorName,
      LabeledIconView videoBookmark, LabeledIconView videoOverflow,
      LabeledIconView videoOverview, LabeledIconView videoPatientDetails,
      LabeledIconView videoProductInfo, LabeledIconView videoTest,
      TextView visitsCount) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.addTagsButton = addTagsButton;
    this.deleteVideoButton = deleteVideoButton;
    this.caseTags = caseTags;
    this.caseTagsDropdown = caseTagsDropdown;
    this.editTagsButton = editTagsButton;
    this.emptyTagsText = emptyTagsText;
    this.contentLayout = contentLayout;
    this.shareMenu = shareMenu;
    this.surgeonImage = surgeonImage;
    this.surgeonName = surgeonName;
    this.tabAddButton = tabAddButton;
    this.tabLayout = tabLayout;
    this.videoAuthorName = videoAuthorName;
    this.videoBookmark = videoBookmark;
    this.videoOverflow = videoOverflow;
    this.videoOverview = videoOverview;
    this.videoPatientDetails = videoPatientDetails;
    this.videoProductInfo = videoProductInfo;
    this.videoTest = videoTest;
    this.visitsCount = visitsCount;
  }

  /**
   * Returns the root passed to the constructor, which is the same ConstraintLayout given to bind.
   */
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes the root already typed as ConstraintLayout, so no cast is needed and a wrong root type
   * is caught at compile time. Lookups run in alphabetical order of ID name, and findChildViewById
   * searches below the root rather than matching the root itself.
   */
  public static VideoDetailsBinding bind(ConstraintLayout rootView) {
    // Updated before every lookup so that, after a failed one, it names the view that was not
    // found.
    int id;
    // A break out of this labeled block skips the return and reaches the throw. Finishing all
    // lookups returns the binding instead.
    missingId: {
      // Example: if account_name and account_name_barrier are both missing, id stays at
      // R.id.account_name after the first break, so only that one is reported.
      id = R.id.account_name;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.account_name_barrier;
      Barrier accountNameBarrier = ViewBindings.findChildViewById(rootView, id);
      if (accountNameBarrier == null) {
        break missingId;
      }

      id = R.id.add_tags_button;
      TextView addTagsButton = ViewBindings.findChildViewById(rootView, id);
      if (addTagsButton == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_delete_video;
      // Its ID begins with button_ rather than video_, so it sorts between barrier and case_tags
      // in the lookup order.
      LabeledIconView deleteVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteVideoButton == null) {
        break missingId;
      }

      id = R.id.case_tags;
      ExpandableChipGroup caseTags = ViewBindings.findChildViewById(rootView, id);
      if (caseTags == null) {
        break missingId;
      }

      id = R.id.case_tags_barrier;
      Barrier caseTagsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (caseTagsBarrier == null) {
        break missingId;
      }

      id = R.id.case_tags_dropdown;
      ImageView caseTagsDropdown = ViewBindings.findChildViewById(rootView, id);
      if (caseTagsDropdown == null) {
        break missingId;
      }

      id = R.id.edit_tags_button;
      TextView editTagsButton = ViewBindings.findChildViewById(rootView, id);
      if (editTagsButton == null) {
        break missingId;
      }

      id = R.id.empty_tags_text;
      TextView emptyTagsText = ViewBindings.findChildViewById(rootView, id);
      if (emptyTagsText == null) {
        break missingId;
      }

      id = R.id.header_divider;
      // Looked up as a plain View, so any view type carrying this ID passes the check.
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.header_divider2;
      View headerDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider2 == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.share_menu;
      LabeledIconView shareMenu = ViewBindings.findChildViewById(rootView, id);
      if (shareMenu == null) {
        break missingId;
      }

      id = R.id.surgeon_image;
      ImageView surgeonImage = ViewBindings.findChildViewById(rootView, id);
      if (surgeonImage == null) {
        break missingId;
      }

      id = R.id.surgeon_name;
      TextView surgeonName = ViewBindings.findChildViewById(rootView, id);
      if (surgeonName == null) {
        break missingId;
      }

      id = R.id.tab_add_button;
      ImageButton tabAddButton = ViewBindings.findChildViewById(rootView, id);
      if (tabAddButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The video_author check comes before video_author_name, and both IDs must be present for
      // bind to succeed.
      id = R.id.video_author;
      TextView videoAuthor = ViewBindings.findChildViewById(rootView, id);
      if (videoAuthor == null) {
        break missingId;
      }

      id = R.id.video_author_name;
      TextView videoAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (videoAuthorName == null) {
        break missingId;
      }

      id = R.id.video_bookmark;
      LabeledIconView videoBookmark = ViewBindings.findChildViewById(rootView, id);
      if (videoBookmark == null) {
        break missingId;
      }

      id = R.id.video_overflow;
      LabeledIconView videoOverflow = ViewBindings.findChildViewById(rootView, id);
      if (videoOverflow == null) {
        break missingId;
      }

      id = R.id.video_overview;
      LabeledIconView videoOverview = ViewBindings.findChildViewById(rootView, id);
      if (videoOverview == null) {
        break missingId;
      }

      id = R.id.video_patient_details;
      LabeledIconView videoPatientDetails = ViewBindings.findChildViewById(rootView, id);
      if (videoPatientDetails == null) {
        break missingId;
      }

      id = R.id.video_product_info;
      LabeledIconView videoProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (videoProductInfo == null) {
        break missingId;
      }

      id = R.id.video_test;
      LabeledIconView videoTest = ViewBindings.findChildViewById(rootView, id);
      if (videoTest == null) {
        break missingId;
      }

      // This is the last required lookup, and passing it means every view the constructor needs
      // has been found.
      id = R.id.visits_count;
      TextView visitsCount = ViewBindings.findChildViewById(rootView, id);
      if (visitsCount == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Many neighbouring parameters share a
      // type, so a swap would still compile yet bind the wrong view.
      return new VideoDetailsBinding(rootView, accountName, addTagsButton,
          deleteVideoButton, caseTags, caseTagsDropdown, editTagsButton, emptyTagsText,
          contentLayout, shareMenu, surgeonImage, surgeonName, tabAddButton, tabLayout,
          videoAuthorName, videoBookmark, videoOverflow, videoOverview, videoPatientDetails,
          videoProductInfo, videoTest, visitsCount);
    }
    // Resolves the numeric ID to its full resource name (package, type and entry), so the message
    // ends in something like id/visits_count when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails here instead of returning null, so callers never receive a binding with a
    // required view left empty.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
