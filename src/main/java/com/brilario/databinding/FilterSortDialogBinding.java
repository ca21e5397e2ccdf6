/*
 * Binds the filter and sort dialog, whose root is a ScrollView. The static bind method walks a
 * fixed list of child IDs below a given root. It stops at the first one it cannot find and throws
 * a NullPointerException naming it. When all are present it builds the binding from the root, the
 * done button, the checkable filter and sort rows and two of the icons. The constructor can also
 * be called directly with views the caller already holds, in which case nothing is checked.
 */
package com.brilario.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;

public final class FilterSortDialogBinding implements ViewBinding {
  /**
   * The dialog's scrolling root; bind casts the view it was given to this type.
   */
  public final ScrollView rootView;

  /**
   * CheckedTextView keeps its own checked state, so the selection for each filter and sort row
   * lives in the view, not in this binding.
   */
  public final CheckedTextView filterBookmarked;

  public final Button filterDone;

  public final CheckedTextView filterOffline;

  public final CheckedTextView filterSpecialty;

  /**
   * Only the specialty and subspecialties icons are kept as fields; bind requires the other icons
   * to exist but does not store them.
   */
  public final ImageView filterSpecialtyIcon;

  public final CheckedTextView filterSubspecialties;

  public final ImageView filterSubspecialtiesIcon;

  public final CheckedTextView filterTypeCurriculum;

  public final CheckedTextView filterTypeSimulation;

  public final CheckedTextView filterTypeVideo;

  public final CheckedTextView filterTypeVideoSimulation;

  public final CheckedTextView sortPopular;

  public final CheckedTextView sortRecent;

  public final CheckedTextView sortSubspecialties;

  public final CheckedTextView sortTitle;

  /**
   * Stores each argument in the field of the same name without null checks; bind is the path that
   * ensures all of them are present.
   */
  public FilterSortDialogBinding(ScrollView rootView,
      CheckedTextView filterBookmarked, Button filterDone,
      CheckedTextView filterOffline, CheckedTextView filterSpecialty,
      ImageView filterSpecialtyIcon, CheckedTextView filterSubspecialties,
      ImageView filterSubspecialtiesIcon, CheckedTextView filterTypeCurriculum,
      CheckedTextView filterTypeSimulation, CheckedTextView filterTypeVideo,
      CheckedTextView filterTypeVideoSimulation, CheckedTextView sortPopular,
      CheckedTextView sortRecent, CheckedTextView sortSubspecialties,
      CheckedTextView sortTitle) {
    this.rootView = rootView;
    this.filterBookmarked = filterBookmarked;
    this.filterDone = filterDone;
    this.filterOffline = filterOffline;
    this.filterSpecialty = filterSpecialty;
    this.filterSpecialtyIcon = filterSpecialtyIcon;
    this.filterSubspecialties = filterSubspecialties;
    this.filterSubspecialtiesIcon = filterSubspecialtiesIcon;
    this.filterTypeCurriculum = filterTypeCurriculum;
    this.filterTypeSimulation = filterTypeSimulation;
    this.filterTypeVideo = filterTypeVideo;
    this.filterTypeVideoSimulation = filterTypeVideoSimulation;
    this.sortPopular = sortPopular;
    this.sortRecent = sortRecent;
    this.sortSubspecialties = sortSubspecialties;
    this.sortTitle = sortTitle;
  }

  /**
   * Looks up the required child views of {@code rootView} and throws if one of them is missing.
   */
  public static FilterSortDialogBinding bind(View rootView) {
    // Set to each ID just before its lookup, so when a lookup fails and control leaves the block,
    // id names the view that was missing.
    int id;
    // A labeled block used as a forward jump: any break missingId lands on the error after the
    // block, and the only normal exit is the return at its end.
    missingId: {
      id = R.id.filter_bookmarked;
      // findChildViewById searches below rootView and returns null when no view carries the ID;
      // the cast throws ClassCastException if a view with this ID has another type.
      CheckedTextView filterBookmarked = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.filter_bookmarked);
      if (filterBookmarked == null) {
        break missingId;
      }

      // Required by bind although no field keeps it: a layout without this icon fails here. The
      // lookup order decides which ID is reported when several are absent.
      id = R.id.filter_bookmarked_icon;
      ImageView filterBookmarkedIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.filter_bookmarked_icon);
      if (filterBookmarkedIcon == null) {
        break missingId;
      }

      id = R.id.filter_done;
      Button filterDone = (Button) ViewBindings.findChildViewById(rootView, R.id.filter_done);
      if (filterDone == null) {
        break missingId;
      }

      // The header, like the separators, inner layout and barrier further down, must be present
      // even though the binding does not hold it.
      id = R.id.filter_header;
      TextView filterHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.filter_header);
      if (filterHeader == null) {
        break missingId;
      }

      id = R.id.filter_offline;
      CheckedTextView filterOffline = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.filter_offline);
      if (filterOffline == null) {
        break missingId;
      }

      id = R.id.filter_offline_icon;
      ImageView filterOfflineIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.filter_offline_icon);
      if (filterOfflineIcon == null) {
        break missingId;
      }

      // This inner ConstraintLayout is looked up below the root; the binding keeps the ScrollView,
      // not this layout, as its root.
      id = R.id.filter_sort_dialog;
      ConstraintLayout filterSortDialog = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.filter_sort_dialog);
      if (filterSortDialog == null) {
        break missingId;
      }

      id = R.id.filter_sort_separator;
      // No cast, so a view of any type satisfies this check; only its presence matters.
      View filterSortSeparator = ViewBindings.findChildViewById(rootView, R.id.filter_sort_separator);
      if (filterSortSeparator == null) {
        break missingId;
      }

      id = R.id.filter_specialty;
      CheckedTextView filterSpecialty = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.filter_specialty);
      if (filterSpecialty == null) {
        break missingId;
      }

      id = R.id.filter_specialty_icon;
      ImageView filterSpecialtyIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.filter_specialty_icon);
      if (filterSpecialtyIcon == null) {
        break missingId;
      }

      id = R.id.filter_subspecialties;
      CheckedTextView filterSubspecialties = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.filter_subspecialties);
      if (filterSubspecialties == null) {
        break missingId;
      }

      id = R.id.filter_subspecialties_icon;
      ImageView filterSubspecialtiesIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.filter_subspecialties_icon);
      if (filterSubspecialtiesIcon == null) {
        break missingId;
      }

      id = R.id.filter_type_curriculum;
      CheckedTextView filterTypeCurriculum = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.filter_type_curriculum);
      if (filterTypeCurriculum == null) {
        break missingId;
      }

      id = R.id.filter_type_curriculum_icon;
      ImageView filterTypeCurriculumIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.filter_type_curriculum_icon);
      if (filterTypeCurriculumIcon == null) {
        break missingId;
      }

      id = R.id.filter_type_separator;
      View filterTypeSeparator = ViewBindings.findChildViewById(rootView, R.id.filter_type_separator);
      if (filterTypeSeparator == null) {
        break missingId;
      }

      id = R.id.filter_type_simulation;
      CheckedTextView filterTypeSimulation = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.filter_type_simulation);
      if (filterTypeSimulation == null) {
        break missingId;
      }

      id = R.id.filter_type_simulation_icon;
      ImageView filterTypeSimulationIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.filter_type_simulation_icon);
      if (filterTypeSimulationIcon == null) {
        break missingId;
      }

      id = R.id.filter_type_video;
      CheckedTextView filterTypeVideo = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.filter_type_video);
      if (filterTypeVideo == null) {
        break missingId;
      }

      id = R.id.filter_type_video_icon;
      ImageView filterTypeVideoIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.filter_type_video_icon);
      if (filterTypeVideoIcon == null) {
        break missingId;
      }

      id = R.id.filter_type_video_simulation;
      CheckedTextView filterTypeVideoSimulation = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.filter_type_video_simulation);
      if (filterTypeVideoSimulation == null) {
        break missingId;
      }

      id = R.id.filter_type_video_simulation_icon;
      ImageView filterTypeVideoSimulationIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.filter_type_video_simulation_icon);
      if (filterTypeVideoSimulationIcon == null) {
        break missingId;
      }

      // A constraint Barrier is required in the same way as the visible views.
      id = R.id.icons_barrier;
      Barrier iconsBarrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.icons_barrier);
      if (iconsBarrier == null) {
        break missingId;
      }

      id = R.id.sort_header;
      TextView sortHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.sort_header);
      if (sortHeader == null) {
        break missingId;
      }

      id = R.id.sort_popular;
      CheckedTextView sortPopular = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.sort_popular);
      if (sortPopular == null) {
        break missingId;
      }

      id = R.id.sort_popular_icon;
      ImageView sortPopularIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.sort_popular_icon);
      if (sortPopularIcon == null) {
        break missingId;
      }

      id = R.id.sort_recent;
      CheckedTextView sortRecent = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.sort_recent);
      if (sortRecent == null) {
        break missingId;
      }

      id = R.id.sort_recent_icon;
      ImageView sortRecentIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.sort_recent_icon);
      if (sortRecentIcon == null) {
        break missingId;
      }

      id = R.id.sort_subspecialties;
      CheckedTextView sortSubspecialties = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.sort_subspecialties);
      if (sortSubspecialties == null) {
        break missingId;
      }

      id = R.id.sort_subspecialties_icon;
      ImageView sortSubspecialtiesIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.sort_subspecialties_icon);
      if (sortSubspecialtiesIcon == null) {
        break missingId;
      }

      id = R.id.sort_title;
      CheckedTextView sortTitle = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.sort_title);
      if (sortTitle == null) {
        break missingId;
      }

      // Last required ID. Example: if every earlier view exists but this one is missing, id equals
      // R.id.sort_title_icon when the break runs, and the message names sort_title_icon.
      id = R.id.sort_title_icon;
      ImageView sortTitleIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.sort_title_icon);
      if (sortTitleIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ScrollView; that check comes only after
      // every child lookup has succeeded.
      return new FilterSortDialogBinding((ScrollView) rootView, filterBookmarked, filterDone,
          filterOffline, filterSpecialty, filterSpecialtyIcon, filterSubspecialties,
          filterSubspecialtiesIcon, filterTypeCurriculum, filterTypeSimulation, filterTypeVideo,
          filterTypeVideoSimulation, sortPopular, sortRecent, sortSubspecialties, sortTitle);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout that lacks any listed view fails at bind time, rather than later
    // when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Typed as ScrollView, matching the cast in bind.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
