/*
 * Holds the two views of the info-cards screen, created in one step by inflate, and returns their
 * LinearLayout root through getRoot.
 */
package com.brilario.procedure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.brilario.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The views of activity_info_cards: the card pager and the tab dots above it.
 */
public final class ActivityInfoCardsBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout infoCardsTablayout;

  @NonNull
  public final ViewPager infoCardsViewpager;

  public ActivityInfoCardsBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout infoCardsTablayout, @NonNull ViewPager infoCardsViewpager) {
    this.rootView = rootView;
    this.infoCardsTablayout = infoCardsTablayout;
    this.infoCardsViewpager = infoCardsViewpager;
  }

  /**
   * Inflates activity_info_cards without a parent and binds its views.
   */
  @NonNull
  public static ActivityInfoCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the root is not added to any view group and gets no
    // layout params from a parent, so the caller attaches it.
    View root = inflater.inflate(R.layout.activity_info_cards, null, false);
    // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException;
    // whatever findViewById returns goes straight into the fields.
    return new ActivityInfoCardsBinding((LinearLayout) root,
        root.findViewById(R.id.info_cards_tablayout), root.findViewById(R.id.info_cards_viewpager));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
