/*
 * Builds the assessment screen's binding from its layout. inflate inflates the assessment layout
 * without attaching it and then, if asked, adds the root to the parent before binding. bind looks
 * up twenty-four ids from one array. It keeps the first ten views as this screen's own fields and
 * passes the rest, by position, into the results card, footer and empty-state bindings. The root
 * must be a ConstraintLayout.
 */
package com.brilario.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;
import com.brilario.databinding.DualViewBinding;
import com.brilario.databinding.VideoCardBinding;
import com.brilario.databinding.VideoCardBinding2;
import com.brilario.video.assessment.view.QuestionView;

/**
 * Binds the assessment screen: the welcome and question parts, and the three parts kept in the
 * shared card bindings (the results card, the welcome footer with its start button, and the
 * error state with its retry view).
 */
public final class AssessmentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView assessmentBackground;

  public final ImageView closeAssessment;

  public final View loadingView;

  public final Group welcomeGroup;

  public final TextView testName;

  public final TextView questionNumber;

  public final Group questionGroup;

  public final QuestionView questionView;

  public final Group resultsGroup;

  /** Snackbar anchor for answer errors. */
  public final CoordinatorLayout errorView;

  public final VideoCardBinding2 results;

  public final VideoCardBinding footer;

  public final DualViewBinding emptyState;

  private AssessmentBinding(ConstraintLayout rootView, ImageView assessmentBackground,
      ImageView closeAssessment, View loadingView, Group welcomeGroup, TextView testName,
      TextView questionNumber, Group questionGroup, QuestionView questionView, Group resultsGroup,
      CoordinatorLayout errorView, VideoCardBinding2 results, VideoCardBinding footer,
      DualViewBinding emptyState) {
    this.rootView = rootView;
    this.assessmentBackground = assessmentBackground;
    this.closeAssessment = closeAssessment;
    this.loadingView = loadingView;
    this.welcomeGroup = welcomeGroup;
    this.testName = testName;
    this.questionNumber = questionNumber;
    this.questionGroup = questionGroup;
    this.questionView = questionView;
    this.resultsGroup = resultsGroup;
    this.errorView = errorView;
    this.results = results;
    this.footer = footer;
    this.emptyState = emptyState;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AssessmentBinding inflate(LayoutInflater inflater) {
    // A null parent with no attach means the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static AssessmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the return value the
    // inflated root, which bind needs; inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.assessment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AssessmentBinding bind(View rootView) {
    // The code below reads each view by the position of its id in this array, so inserting or
    // reordering an id shifts every later index, and the casts then fail or bind the wrong view.
    int[] ids = {
        R.id.assessment_background, R.id.close_assessment, R.id.loading_view, R.id.welcome_group,
        R.id.test_name, R.id.question_number, R.id.question_group, R.id.question_view,
        R.id.results_group, R.id.error_view, R.id.results_layout, R.id.results_score,
        R.id.results_subtitle, R.id.results_done, R.id.results_image, R.id.results_percentage,
        R.id.results_badge, R.id.footer_snackbar_container, R.id.start_assessment,
        R.id.footer_image, R.id.footer_subtitle, R.id.footer_title, R.id.empty_state_layout,
        R.id.empty_state_retry
    };
    View[] views = RequiredViews.find(rootView, ids);
    // Indices 10 to 16, results_layout through results_badge, make the results card, in the order
    // its constructor takes them.
    VideoCardBinding2 results = new VideoCardBinding2((ConstraintLayout) views[10],
        (TextView) views[11], (TextView) views[12], (TextView) views[13], (ImageView) views[14],
        (TextView) views[15], (TextView) views[16]);
    // Indices 17 to 21, footer_snackbar_container through footer_title, make the footer, so the
    // start button at index 18 is its second view.
    VideoCardBinding footer = new VideoCardBinding((CoordinatorLayout) views[17],
        (TextView) views[18], (ImageView) views[19], (TextView) views[20], (TextView) views[21]);
    // The last two ids, the empty state layout and its retry view, are kept as plain Views.
    DualViewBinding emptyState = new DualViewBinding(views[22], views[23]);
    return new AssessmentBinding((ConstraintLayout) rootView, (ImageView) views[0],
        (ImageView) views[1], views[2], (Group) views[3], (TextView) views[4],
        (TextView) views[5], (Group) views[6], (QuestionView) views[7], (Group) views[8],
        (CoordinatorLayout) views[9], results, footer, emptyState);
  }
}
