package com.brilario.tsui.views.tabbing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.tsui.views.TSFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic tabbing fragment, which defines a viewpager and the connected sliding tab layout.
 * The viewpager adapter is populated with the fragments of the
 * {@link com.brilario.tsui.views.tabbing.IFragmentListProvider} set through
 * {@link #setFragmentListProvider(IFragmentListProvider)}, and the sliding tab bar
 * follows the tabs order automatically.
 */
public class TSTabbingFragment extends Fragment {

  @Nullable
  private IFragmentListProvider fragmentListProvider;

  /**
   * a private viewpager for swipe views
   */
  private ViewPager viewPager;

  /**
   * Number of pages kept on each side of the current page
   */
  private final int OFF_SCREEN_LIMIT = 3;
  /**
   * Kept so that a page chosen before the view exists is applied in onViewCreated.
   */
  private int currentItem = 0;

  public void setFragmentListProvider(IFragmentListProvider fragmentListProvider) {
    this.fragmentListProvider = fragmentListProvider;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.tab_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    final TSPagerAdapter pagerAdapter = new TSPagerAdapter(getChildFragmentManager());
    // Without a provider the pager has zero pages.
    if (fragmentListProvider != null) {
      final List<TSFragment> targetFragments = fragmentListProvider.getFragments();
      for (TSFragment fragment : targetFragments) {
        pagerAdapter.add(fragment);
      }
    }
    viewPager = (ViewPager) view.findViewById(R.id.viewpager);
    // With 3 on each side, up to 7 pages (the current one plus 3 either way) stay created.
    viewPager.setOffscreenPageLimit(OFF_SCREEN_LIMIT);
    viewPager.setAdapter(pagerAdapter);
    // This must follow setAdapter, because ViewPager cannot move to a page without an adapter.
    viewPager.setCurrentItem(currentItem);

    final SlidingTabLayout slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
    slidingTabLayout.setCustomTabView(R.layout.tab, R.id.tab_text_view);
    slidingTabLayout.setViewPager(viewPager);
    slidingTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.TSBlue));
  }

  public void setContentCurrentItem(int currentItem) {
    this.currentItem = currentItem;
    // Before the view is created, the value is only stored.
    if (viewPager != null) viewPager.setCurrentItem(currentItem);
  }

  protected class TSPagerAdapter extends FragmentPagerAdapter {

    /**
     * List of fragments displayed in the viewpager
     */
    private final List<TSFragment> mFragments = new ArrayList<>();

    /**
     * Add a fragment to the viewpager
     *
     * @param fragment fragment to be added in the viewpager
     */
    private void add(final TSFragment fragment) {
      // Pages are only added before the adapter is attached. Adding one later without
      // notifyDataSetChanged would leave ViewPager with a stale count.
      mFragments.add(fragment);
    }

    public TSPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
       return mFragments.get(position).getTitle();
    }

    @Override
    public TSFragment getItem(int position) {
      // The same instance is returned on every call, and FragmentPagerAdapter only asks for it
      // when the fragment manager does not already hold that page.
      return mFragments.get(position);
    }

    @Override
    public int getCount() {
      return mFragments.size();
    }

  }
}
