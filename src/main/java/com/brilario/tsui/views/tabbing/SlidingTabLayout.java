/*
 * A horizontal scroll view holding one LinearLayout strip of equal-width tabs. setCustomTabView
 * must be called before setViewPager, because setViewPager inflates each tab from those ids while
 * it rebuilds the strip from the pager's adapter. Tab clicks and page swipes both go through the
 * pager, and its onPageSelected callback marks the matching tab selected.
 */
package com.brilario.tsui.views.tabbing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Tab strip above a {@link ViewPager}: one tab per page titled with the adapter's page title;
 * tapping a tab shows its page, and the tab of the page shown is the selected one.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    /**
     * Stays 0 until setCustomTabView, and a tab cannot be inflated from a 0 layout id.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }
            };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Makes the strip fill the width when the tabs fit, so the weighted tabs share all of it.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Each tab is inflated from layoutResId; its title goes into the view textViewId. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setViewPager(ViewPager pager) {
        // Clears the old tabs and unhooks the previous pager, so a swapped-out pager no longer
        // drives the selection.
        tabStrip.removeAllViews();
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager = pager;
        // A null pager leaves an empty strip with no listener.
        if (pager == null) return;
        pager.addOnPageChangeListener(pageChangeListener);
        final PagerAdapter adapter = pager.getAdapter();
        // A null adapter gives no tabs.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final View tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            ((TextView) tab.findViewById(tabViewTextViewId)).setText(adapter.getPageTitle(i));
            // A final copy of i for the click listener, so each tab opens its own page.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the width evenly: with three tabs, each gets a third.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // The listener only hears later page changes, so the current page's tab is selected here.
        selectTab(pager.getCurrentItem());
    }

    /**
     * A position outside the tabs leaves none selected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }
}
