/*
 * Binds a mini onboarding card in one of three layouts, recording which one through variant.
 * Variant 0 is the no-connection constraint layout built by bind, 1 is a layout with a button, an
 * image button and a nested video card binding, and 2 is a square card view. Fields are shared
 * across these shapes, so their types are broad, and detailView is an Object holding either a text
 * or a video card binding.
 */
package com.brilario.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brilario.R;
import com.brilario.databinding.VideoCardBinding;
import com.brilario.library.ui.SquareCardView;

public final class MiniOnboardingBinding implements androidx.viewbinding.ViewBinding {
  // Tells which constructor, and so which layout, created this binding.
  public final int variant;

  public final ViewGroup rootView;

  public final View containerView;

  public final ImageView iconView;

  /**
   * Callers must check variant before casting: this is a TextView for variants 0 and 2 and a
   * VideoCardBinding for variant 1.
   */
  public final Object detailView;

  public final TextView titleView;

  public MiniOnboardingBinding(SquareCardView rootView, SquareCardView containerView,
      ImageView iconView, TextView titleView, TextView detailView) {
    this.variant = 2;
    this.rootView = rootView;
    this.containerView = containerView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.detailView = detailView;
  }

  /**
   * id is reassigned before each lookup so the thrown message names the first missing view. The
   * root is reused as container, and the argument types select the variant 0 constructor.
   */
  public static MiniOnboardingBinding bind(View rootView) {
    int id = R.id.mini_onboading_no_connection_icon;
    ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mini_onboading_no_connection_icon);
    if (icon != null) {
      id = R.id.mini_onboarding_no_connection_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.mini_onboarding_no_connection_title);
      if (title != null) {
        ConstraintLayout layout = (ConstraintLayout) rootView;
        id = R.id.mini_onboarding_tap_to_try_again;
        TextView tapToTryAgain = (TextView) ViewBindings.findChildViewById(rootView, R.id.mini_onboarding_tap_to_try_again);
        if (tapToTryAgain != null) {
          return new MiniOnboardingBinding(layout, icon, title, layout, tapToTryAgain);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    // Both branches cast rootView to ConstraintLayout, so the result does not vary with variant.
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  public MiniOnboardingBinding(ConstraintLayout rootView, Button containerView,
      ImageButton iconView, VideoCardBinding detailView, TextView titleView) {
    this.variant = 1;
    this.rootView = rootView;
    this.containerView = containerView;
    this.iconView = iconView;
    this.detailView = detailView;
    this.titleView = titleView;
  }

  public MiniOnboardingBinding(ConstraintLayout rootView, ImageView iconView, TextView titleView,
      ConstraintLayout containerView, TextView detailView) {
    this.variant = 0;
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.containerView = containerView;
    this.detailView = detailView;
  }
}
