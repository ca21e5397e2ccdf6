/*
 * Holds five numbered slots, each a group, an icon and a text, for an overlay laid out in a
 * constraint layout, and finds its root through the first text's parent. The first constructor
 * fills each slot with a Group, an ImageView and a TextView. The second stores guidelines, texts,
 * plain views and a constraint layout in the same fields, so a slot's field type alone does not
 * tell what it holds.
 */
package com.brilario.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

public final class OverlayBinding implements androidx.viewbinding.ViewBinding {
  /**
   * A View rather than a Group because the second constructor stores a Guideline here.
   */
  public final View firstGroup;

  public final ImageView firstIcon;

  public final TextView firstText;

  public final View secondGroup;

  public final ImageView secondIcon;

  public final TextView secondText;

  public final View thirdGroup;

  /**
   * A View because the second constructor puts a TextView here; with that constructor fifthIcon is
   * also a TextView and fourthIcon a ConstraintLayout.
   */
  public final View thirdIcon;

  public final TextView thirdText;

  public final View fourthGroup;

  public final View fourthIcon;

  public final TextView fourthText;

  public final View fifthGroup;

  public final View fifthIcon;

  public final TextView fifthText;

  public OverlayBinding(ConstraintLayout layout, Group firstGroup, ImageView firstIcon,
      TextView firstText, Group secondGroup, ImageView secondIcon, TextView secondText,
      Group thirdGroup, ImageView thirdIcon, TextView thirdText, Group fourthGroup,
      ImageView fourthIcon, TextView fourthText, Group fifthGroup, ImageView fifthIcon,
      TextView fifthText) {
    this.firstGroup = firstGroup;
    this.firstIcon = firstIcon;
    this.firstText = firstText;
    this.secondGroup = secondGroup;
    this.secondIcon = secondIcon;
    this.secondText = secondText;
    this.thirdGroup = thirdGroup;
    this.thirdIcon = thirdIcon;
    this.thirdText = thirdText;
    this.fourthGroup = fourthGroup;
    this.fourthIcon = fourthIcon;
    this.fourthText = fourthText;
    this.fifthGroup = fifthGroup;
    this.fifthIcon = fifthIcon;
    this.fifthText = fifthText;
  }

  public OverlayBinding(ConstraintLayout layout, Guideline firstGroup, View secondGroup,
      TextView firstText, View thirdGroup, Guideline fourthGroup, ImageView firstIcon,
      TextView secondText, ImageView secondIcon, TextView thirdText, TextView fourthText,
      TextView fifthText, TextView fifthGroup, TextView thirdIcon, ConstraintLayout fourthIcon,
      TextView fifthIcon) {
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.firstText = firstText;
    this.thirdGroup = thirdGroup;
    this.fourthGroup = fourthGroup;
    this.firstIcon = firstIcon;
    this.secondText = secondText;
    this.secondIcon = secondIcon;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.fifthGroup = fifthGroup;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
  }

  /**
   * The layout these views were found in.
   */
  @Override
  public android.view.View getRoot() {
    // Null while firstText is detached; with either constructor the root is whatever holds
    // firstText.
    return (android.view.View) firstText.getParent();
  }
}
