/*
 * Holds the workflow screen's views under a FrameLayout root. Here only the annotations recycler
 * view is required. The processing panel, error layout, empty group and loading view are looked up
 * but may be absent, in which case their fields are null. Nested bindings are created only for
 * included layouts that were found.
 */
package com.brilario.video.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.brilario.R;

public final class WorkflowBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootLayout;

  /**
   * Null when analytics_processing is absent from the bound view.
   */
  public final com.brilario.profile.databinding.AnalyticsProcessingBinding processingBinding;

  public final RecyclerView annotationsRecycler;

  public final Group emptyWorkflowGroup;

  public final ProgressBar loadingProgress;

  /**
   * Null when workflow_error_layout is absent. Otherwise it wraps that layout through
   * ErrorBinding.bind.
   */
  public final com.brilario.core.databinding.ErrorBinding workflowErrorBinding;

  public WorkflowBinding(FrameLayout rootLayout,
      com.brilario.profile.databinding.AnalyticsProcessingBinding processingBinding,
      RecyclerView annotationsRecycler, Group emptyWorkflowGroup,
      ProgressBar loadingProgress,
      com.brilario.core.databinding.ErrorBinding workflowErrorBinding) {
    this.rootLayout = rootLayout;
    this.processingBinding = processingBinding;
    this.annotationsRecycler = annotationsRecycler;
    this.emptyWorkflowGroup = emptyWorkflowGroup;
    this.loadingProgress = loadingProgress;
    this.workflowErrorBinding = workflowErrorBinding;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static WorkflowBinding bind(View view) {
    // The processing panel is resolved first, so its nested bind runs even if the required
    // recycler turns out to be missing later.
    View analyticsProcessing = ViewBindings.findChildViewById(view, R.id.analytics_processing);
    com.brilario.profile.databinding.AnalyticsProcessingBinding binding_processingBinding;
    if (analyticsProcessing != null) {
      binding_processingBinding = com.brilario.profile.databinding.AnalyticsProcessingBinding.bind(analyticsProcessing);
    } else {
      binding_processingBinding = null;
    }
    // The root is cast before the required check, so a root that is not a FrameLayout fails with
    // ClassCastException before any missing-view error.
    FrameLayout rootLayout = (FrameLayout) view;
    RecyclerView annotationsRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.annotations_recycler_view);
    // The recycler is the one required child. If it is absent, bind throws an exception with the
    // resource name of annotations_recycler_view.
    if (annotationsRecycler == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(R.id.annotations_recycler_view)));
    }
    // No null check follows, so emptyWorkflowGroup and loadingProgress may be passed to the
    // constructor as null.
    Group emptyWorkflowGroup = (Group) ViewBindings.findChildViewById(view, R.id.empty_workflow_group);
    ImageView emptyWorkflowImage = (ImageView) ViewBindings.findChildViewById(view, R.id.empty_workflow_image);
    TextView emptyWorkflowSubtitle = (TextView) ViewBindings.findChildViewById(view, R.id.empty_workflow_subtitle);
    TextView emptyWorkflowTitle = (TextView) ViewBindings.findChildViewById(view, R.id.empty_workflow_title);
    ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading_workflow_view);
    View workflowErrorLayout = ViewBindings.findChildViewById(view, R.id.workflow_error_layout);
    com.brilario.core.databinding.ErrorBinding binding_workflowErrorBinding;
    if (workflowErrorLayout != null) {
      binding_workflowErrorBinding = com.brilario.core.databinding.ErrorBinding.bind(workflowErrorLayout);
    } else {
      binding_workflowErrorBinding = null;
    }
    return new WorkflowBinding(rootLayout, binding_processingBinding, annotationsRecycler,
        emptyWorkflowGroup, loadingProgress, binding_workflowErrorBinding);
  }
}
