/*
 * Binds the step visuals layout. bind finds fifteen views under the root and checks them in one
 * pass. It then builds nested bindings for the toolbar and the navigation timeline and calls the
 * constructor, which in turn looks up and binds the navigation bar and the error image. Each stage
 * throws a NullPointerException naming the first missing id it meets, so failures come in a fixed
 * order: direct views, then views inside the toolbar, then inside the timeline, then
 * layout_navigation and its contents, then error_image.
 */
package com.brilario.simulation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

import com.brilario.core.databinding.LoadingBinding;
import com.brilario.simulation.ui.stepvisuals.StepImageView;
import com.brilario.simulation.ui.stepvisuals.StepVisualsFixedAspectFrameLayout;
import com.brilario.simulation.ui.stepvisuals.videoplayer.VideoTextureView;

/**
 * References into the step visuals layout. navigationTimeline, layoutNavigation and toolbar are nested bindings
 * rather than single views, so their own views are reached through them.
 */
public final class StepVisualsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NavigationTimelineBinding navigationTimeline;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView thumbnailView;

  /**
   * Bound from the view with id toolbar through LoadingBinding.bind, so this field is a nested
   * binding, not a view.
   */
  @NonNull
  public final LoadingBinding toolbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final StepImageView stepImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final StepVisualsFixedAspectFrameLayout visualsLayout;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final VideoTextureView videoView;

  /**
   * Set in the constructor instead of being passed in, so even a direct constructor call needs
   * rootView to contain layout_navigation and error_image.
   */
  @NonNull
  public final SimulationNavigationBinding layoutNavigation;

  @NonNull
  public final ImageView errorImage;

  /**
   * Unlike a plain store, this constructor searches rootView after the assignments and may throw,
   * so rootView must be the inflated step visuals root.
   */
  public StepVisualsBinding(@NonNull FrameLayout rootView, @NonNull TextView captionView,
      @NonNull ImageView imageView, @NonNull ImageView thumbnailView, @NonNull TextView titleView,
      @NonNull CardView cardView, @NonNull FrameLayout container,
      @NonNull LoadingBinding toolbar, @NonNull NavigationTimelineBinding navigationTimeline,
      @NonNull View divider, @NonNull StepImageView stepImage,
      @NonNull FrameLayout videoContainer, @NonNull VideoTextureView videoView,
      @NonNull ImageView playIcon, @NonNull StepVisualsFixedAspectFrameLayout visualsLayout,
      @NonNull FrameLayout overlay) {
    this.rootView = rootView;
    this.captionView = captionView;
    this.imageView = imageView;
    this.thumbnailView = thumbnailView;
    this.titleView = titleView;
    this.cardView = cardView;
    this.container = container;
    this.toolbar = toolbar;
    this.navigationTimeline = navigationTimeline;
    this.divider = divider;
    this.stepImage = stepImage;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
    this.playIcon = playIcon;
    this.visualsLayout = visualsLayout;
    this.overlay = overlay;
    // The navigation bar and the error image are not parameters: they are looked up under
    // rootView, and a missing one fails naming its id.
    this.layoutNavigation = SimulationNavigationBinding.bind(requireView(rootView, R.id.layout_navigation));
    this.errorImage = requireView(rootView, R.id.error_image);
  }

  /**
   * Shared lookup for the constructor's two extra views. It throws with the resource name when the
   * id has no view under rootView.
   */
  @NonNull
  private static <T extends View> T requireView(@NonNull View rootView, int id) {
    // T is inferred from the call site, so a view of the wrong class passes this null check and
    // fails with a ClassCastException where the result is used as the narrower type.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views of the step visuals layout up and fails naming the first one missing. The
   * toolbar and the navigation timeline are included layouts, bound by their own bindings.
   */
  @NonNull
  public static StepVisualsBinding bind(@NonNull View rootView) {
    int id = R.id.caption_view;
    TextView captionView = ViewBindings.findChildViewById(rootView, id);
    // Every lookup runs before any check, so all fifteen searches happen even when the first view
    // is missing.
    ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
    ImageView thumbnailView = ViewBindings.findChildViewById(rootView, R.id.thumbnail_view);
    TextView titleView = ViewBindings.findChildViewById(rootView, R.id.title_view);
    CardView cardView = ViewBindings.findChildViewById(rootView, R.id.card_view);
    FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
    View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    View navigationTimeline = ViewBindings.findChildViewById(rootView, R.id.navigation_timeline);
    View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
    StepImageView stepImage = ViewBindings.findChildViewById(rootView, R.id.step_image);
    FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, R.id.video_container);
    VideoTextureView videoView = ViewBindings.findChildViewById(rootView, R.id.video_view);
    ImageView playIcon = ViewBindings.findChildViewById(rootView, R.id.play_icon);
    StepVisualsFixedAspectFrameLayout visualsLayout =
        ViewBindings.findChildViewById(rootView, R.id.visuals_layout);
    FrameLayout overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
    // views and ids are parallel arrays: ids[i] is the id used to find views[i], so a new view
    // must be added to both at the same position.
    View[] views = {captionView, imageView, thumbnailView, titleView, cardView, container, toolbar,
        navigationTimeline, divider, stepImage, videoContainer, videoView, playIcon, visualsLayout,
        overlay};
    int[] ids = {R.id.caption_view, R.id.image_view, R.id.thumbnail_view, R.id.title_view,
        R.id.card_view, R.id.container, R.id.toolbar, R.id.navigation_timeline, R.id.divider,
        R.id.step_image, R.id.video_container, R.id.video_view, R.id.play_icon, R.id.visuals_layout,
        R.id.overlay};
    // Reports the first null in array order. Example: if toolbar (index 6) and divider (index 8)
    // are both missing, the message names only toolbar.
    for (int index = 0; index < views.length; index++) {
      if (views[index] == null) {
        String missingId = rootView.getResources().getResourceName(ids[index]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The FrameLayout cast happens after the null checks. The nested bind calls run left to right,
    // toolbar first, and may throw for views inside those layouts before the constructor runs.
    return new StepVisualsBinding((FrameLayout) rootView, captionView, imageView, thumbnailView,
        titleView, cardView, container, LoadingBinding.bind(toolbar),
        NavigationTimelineBinding.bind(navigationTimeline), divider, stepImage, videoContainer,
        videoView, playIcon, visualsLayout, overlay);
  }
}
