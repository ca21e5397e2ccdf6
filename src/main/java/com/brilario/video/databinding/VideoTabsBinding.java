/*
 * Groups a TabLayout and a ViewPager under a LinearLayout root, all supplied by the caller. The
 * binding only stores them and does not connect the tabs to the pager.
 */
package com.brilario.video.databinding;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class VideoTabsBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootLayout;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  public VideoTabsBinding(LinearLayout rootLayout, TabLayout tabLayout,
      ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
