/*
 * Pairs a TabLayout with a ViewPager2 and exposes the tab strip as the root; the constructor only
 * stores both references and does not link tabs to pages.
 */
package com.brilario.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public TabPagerBinding(@NonNull final TabLayout tabLayout, @NonNull final ViewPager2 viewPager) {
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public TabLayout getRoot() {
    return tabLayout;
  }

}
