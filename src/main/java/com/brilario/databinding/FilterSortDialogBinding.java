package com.brilario.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.compose.foundation.text.l0;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;

/**
 * Holds the root ScrollView plus 15 child views, while bind requires 31 views to be present.
 */
public final class FilterSortDialogBinding implements ViewBinding {
  public final ScrollView rootView;

  public final CheckedTextView filterBookmarked;

  public final Button filterDone;

  public final CheckedTextView filterOffline;

  public final CheckedTextView filterSpecialty;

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
   * Stores the views unchecked. Many parameters in a row are CheckedTextView, so a misordered call
   * compiles and wires the wrong views.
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
    // id always names the lookup in progress, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.filter_bookmarked;
      CheckedTextView filterBookmarked = (CheckedTextView) l0.p(R.id.filter_bookmarked, rootView);
      // A null result counts as missing; each cast throws ClassCastException if the id is on
      // another widget type.
      if (filterBookmarked == null) {
        break missingId;
      }

      // The icons, headers, separators and barrier must exist even though no field keeps them. Of
      // the 31 lookups, 16 are discarded after this check.
      id = R.id.filter_bookmarked_icon;
      ImageView filterBookmarkedIcon = (ImageView) l0.p(R.id.filter_bookmarked_icon, rootView);
      if (filterBookmarkedIcon == null) {
        break missingId;
      }

      id = R.id.filter_done;
      Button filterDone = (Button) l0.p(R.id.filter_done, rootView);
      if (filterDone == null) {
        break missingId;
      }

      id = R.id.filter_header;
      TextView filterHeader = (TextView) l0.p(R.id.filter_header, rootView);
      if (filterHeader == null) {
        break missingId;
      }

      id = R.id.filter_offline;
      CheckedTextView filterOffline = (CheckedTextView) l0.p(R.id.filter_offline, rootView);
      if (filterOffline == null) {
        break missingId;
      }

      id = R.id.filter_offline_icon;
      ImageView filterOfflineIcon = (ImageView) l0.p(R.id.filter_offline_icon, rootView);
      if (filterOfflineIcon == null) {
        break missingId;
      }

      // This dialog layout is looked up by id beneath rootView; it is a different view from
      // rootView itself.
      id = R.id.filter_sort_dialog;
      ConstraintLayout filterSortDialog = (ConstraintLayout) l0.p(R.id.filter_sort_dialog, rootView);
      if (filterSortDialog == null) {
        break missingId;
      }

      // No cast here, so a view of any type satisfies the separator check.
      id = R.id.filter_sort_separator;
      View filterSortSeparator = l0.p(R.id.filter_sort_separator, rootView);
      if (filterSortSeparator == null) {
        break missingId;
      }

      id = R.id.filter_specialty;
      CheckedTextView filterSpecialty = (CheckedTextView) l0.p(R.id.filter_specialty, rootView);
      if (filterSpecialty == null) {
        break missingId;
      }

      id = R.id.filter_specialty_icon;
      ImageView filterSpecialtyIcon = (ImageView) l0.p(R.id.filter_specialty_icon, rootView);
      if (filterSpecialtyIcon == null) {
        break missingId;
      }

      id = R.id.filter_subspecialties;
      CheckedTextView filterSubspecialties = (CheckedTextView) l0.p(R.id.filter_subspecialties, rootView);
      if (filterSubspecialties == null) {
        break missingId;
      }

      id = R.id.filter_subspecialties_icon;
      ImageView filterSubspecialtiesIcon = (ImageView) l0.p(R.id.filter_subspecialties_icon, rootView);
      if (filterSubspecialtiesIcon == null) {
        break missingId;
      }

      id = R.id.filter_type_curriculum;
      CheckedTextView filterTypeCurriculum = (CheckedTextView) l0.p(R.id.filter_type_curriculum, rootView);
      if (filterTypeCurriculum == null) {
        break missingId;
      }

      id = R.id.filter_type_curriculum_icon;
      ImageView filterTypeCurriculumIcon = (ImageView) l0.p(R.id.filter_type_curriculum_icon, rootView);
      if (filterTypeCurriculumIcon == null) {
        break missingId;
      }

      id = R.id.filter_type_separator;
      View filterTypeSeparator = l0.p(R.id.filter_type_separator, rootView);
      if (filterTypeSeparator == null) {
        break missingId;
      }

      id = R.id.filter_type_simulation;
      CheckedTextView filterTypeSimulation = (CheckedTextView) l0.p(R.id.filter_type_simulation, rootView);
      if (filterTypeSimulation == null) {
        break missingId;
      }

      id = R.id.filter_type_simulation_icon;
      ImageView filterTypeSimulationIcon = (ImageView) l0.p(R.id.filter_type_simulation_icon, rootView);
      if (filterTypeSimulationIcon == null) {
        break missingId;
      }

      id = R.id.filter_type_video;
      CheckedTextView filterTypeVideo = (CheckedTextView) l0.p(R.id.filter_type_video, rootView);
      if (filterTypeVideo == null) {
        break missingId;
      }

      id = R.id.filter_type_video_icon;
      ImageView filterTypeVideoIcon = (ImageView) l0.p(R.id.filter_type_video_icon, rootView);
      if (filterTypeVideoIcon == null) {
        break missingId;
      }

      id = R.id.filter_type_video_simulation;
      CheckedTextView filterTypeVideoSimulation = (CheckedTextView) l0.p(R.id.filter_type_video_simulation, rootView);
      if (filterTypeVideoSimulation == null) {
        break missingId;
      }

      id = R.id.filter_type_video_simulation_icon;
      ImageView filterTypeVideoSimulationIcon = (ImageView) l0.p(R.id.filter_type_video_simulation_icon, rootView);
      if (filterTypeVideoSimulationIcon == null) {
        break missingId;
      }

      // A missing barrier gives the NullPointerException below; a view of the wrong type gives a
      // ClassCastException instead.
      id = R.id.icons_barrier;
      Barrier iconsBarrier = (Barrier) l0.p(R.id.icons_barrier, rootView);
      if (iconsBarrier == null) {
        break missingId;
      }

      id = R.id.sort_header;
      TextView sortHeader = (TextView) l0.p(R.id.sort_header, rootView);
      if (sortHeader == null) {
        break missingId;
      }

      id = R.id.sort_popular;
      CheckedTextView sortPopular = (CheckedTextView) l0.p(R.id.sort_popular, rootView);
      if (sortPopular == null) {
        break missingId;
      }

      id = R.id.sort_popular_icon;
      ImageView sortPopularIcon = (ImageView) l0.p(R.id.sort_popular_icon, rootView);
      if (sortPopularIcon == null) {
        break missingId;
      }

      id = R.id.sort_recent;
      CheckedTextView sortRecent = (CheckedTextView) l0.p(R.id.sort_recent, rootView);
      if (sortRecent == null) {
        break missingId;
      }

      id = R.id.sort_recent_icon;
      ImageView sortRecentIcon = (ImageView) l0.p(R.id.sort_recent_icon, rootView);
      if (sortRecentIcon == null) {
        break missingId;
      }

      id = R.id.sort_subspecialties;
      CheckedTextView sortSubspecialties = (CheckedTextView) l0.p(R.id.sort_subspecialties, rootView);
      if (sortSubspecialties == null) {
        break missingId;
      }

      id = R.id.sort_subspecialties_icon;
      ImageView sortSubspecialtiesIcon = (ImageView) l0.p(R.id.sort_subspecialties_icon, rootView);
      if (sortSubspecialtiesIcon == null) {
        break missingId;
      }

      id = R.id.sort_title;
      CheckedTextView sortTitle = (CheckedTextView) l0.p(R.id.sort_title, rootView);
      if (sortTitle == null) {
        break missingId;
      }

      id = R.id.sort_title_icon;
      ImageView sortTitleIcon = (ImageView) l0.p(R.id.sort_title_icon, rootView);
      if (sortTitleIcon == null) {
        break missingId;
      }

      // rootView is cast only after all 31 lookups pass, so a root that is not a ScrollView fails
      // last, with a ClassCastException.
      return new FilterSortDialogBinding((ScrollView) rootView, filterBookmarked, filterDone,
          filterOffline, filterSpecialty, filterSpecialtyIcon, filterSubspecialties,
          filterSubspecialtiesIcon, filterTypeCurriculum, filterTypeSimulation, filterTypeVideo,
          filterTypeVideoSimulation, sortPopular, sortRecent, sortSubspecialties, sortTitle);
    }
    // Reports only the first missing id; any later missing views go unreported until it is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
