/*
 * Inflates the video activity layout without a parent and builds a VideoPlayerBinding by looking
 * up each child view by its ID. Most views are optional and pass through as null when absent.
 * Included layouts become their own bindings only when their root view is found. The video player
 * is the only view whose absence throws, with an exception naming the missing ID.
 */
package com.brilario.video

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBindings
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.brilario.R
import com.brilario.core.databinding.LoadingBinding
import com.brilario.databinding.DualViewBinding
import com.brilario.databinding.VideoCardBinding
import com.brilario.video.databinding.VideoPlayerBinding
import com.brilario.video.sheet.FloatingTextSheet

class VideoActivityBindingInflater(private val activity: AppCompatActivity) : () -> VideoPlayerBinding {
    override fun invoke(): VideoPlayerBinding {
        // With a null parent and attachToRoot false, the view is not attached anywhere. The
        // layout_ attributes on the root element are also not applied, so the caller must place
        // the returned root itself.
        val rootView = activity.layoutInflater.inflate(R.layout.activity_video, null, false)
        val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(rootView, R.id.app_bar)
        val aspectFrameLayout = ViewBindings.findChildViewById<AspectRatioFrameLayout>(rootView, R.id.aspect_frame)
        val floatingTextSheet = ViewBindings.findChildViewById<FloatingTextSheet>(rootView, R.id.floating_text_sheet)
        val floatingTextSheetWrapper = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.floating_text_sheet_wrapper)
        // The included loading layout is bound through LoadingBinding only if its root exists. A
        // missing include therefore yields null instead of a bind failure.
        val fullscreenLoadingRoot = ViewBindings.findChildViewById<View>(rootView, R.id.fullscreen_loading)
        val localFullscreenLoadingRoot =
            if (fullscreenLoadingRoot != null) LoadingBinding.bind(fullscreenLoadingRoot) else null
        val procedureOverviewCoordinatorLayout = ViewBindings.findChildViewById<CoordinatorLayout>(
            rootView,
            R.id.procedure_overview_coordinator_layout
        )
        // The inflated root itself is cast to ConstraintLayout. A layout whose root element is
        // another type throws ClassCastException here.
        val videoControllerBinding = rootView as ConstraintLayout
        val tagVisibilityToggle = ViewBindings.findChildViewById<SwitchCompat>(rootView, R.id.tags_visibility_toggle)
        val toolbarLayout = ViewBindings.findChildViewById<CollapsingToolbarLayout>(rootView, R.id.toolbar_layout)
        val toolbarLogo = ViewBindings.findChildViewById<ImageView>(rootView, R.id.toolbar_logo)
        val toolbarText = ViewBindings.findChildViewById<TextView>(rootView, R.id.toolbar_text)
        val verticalGuideline = ViewBindings.findChildViewById<Guideline>(rootView, R.id.vertical_guideline)
        val videoBack = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.video_back)
        val videoHeaderTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.video_header_title)
        // When found, the same view is cast to ProgressBar for both slots of DualViewBinding. A
        // view with this ID that is not a ProgressBar throws ClassCastException.
        val videoLoadingRoot = ViewBindings.findChildViewById<View>(rootView, R.id.video_loading)
        val localVideoLoadingRoot =
            if (videoLoadingRoot != null) DualViewBinding(
                videoLoadingRoot as ProgressBar,
                videoLoadingRoot as ProgressBar
            ) else null
        // getResourceName turns the numeric ID into its readable resource name for the exception
        // message.
        val videoPlayer = ViewBindings.findChildViewById<View>(rootView, R.id.video_player)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_player)}")

        val videoWelcome = ViewBindings.findChildViewById<View>(rootView, R.id.video_welcome)
        // VideoCardBinding.bind runs only on a found root, which keeps this optional like the
        // loading bindings above.
        val localVideoWelcome =
            if (videoWelcome != null) VideoCardBinding.bind(videoWelcome) else null
        
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.view_pager)
        val workflowFragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(
            rootView,
            R.id.workflow_fragment_container
        )
        // Arguments are positional, so their order must follow the VideoPlayerBinding
        // constructor's parameters. videoPlayer is cast to PlayerView only here, after the null
        // check has passed.
        return VideoPlayerBinding(
            aspectFrameLayout,
            floatingTextSheet,
            floatingTextSheetWrapper,
            localFullscreenLoadingRoot,
            videoControllerBinding,
            tagVisibilityToggle,
            toolbarLogo,
            toolbarText,
            videoBack,
            videoHeaderTitle,
            localVideoLoadingRoot,
            videoPlayer as PlayerView,
            viewPager,
            workflowFragmentContainer
        )
    }
}
