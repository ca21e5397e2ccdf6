/*
 * Pager adapter whose pages are described by a list of SectionData, each pairing a tab title with
 * a provider that builds that page's fragment. The page count, fragments and titles are all read
 * from that list by position.
 */
package com.brilario.library.ui.viewpager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class SectionsPagerAdapter extends FragmentPagerAdapter {

    public final static class SectionData {
        public final String title;
        final SectionsPagerAdapter.IFragmentProvider fragmentProvider;

        public SectionData(String title, SectionsPagerAdapter.IFragmentProvider fragmentProvider) {
            this.title = title;
            this.fragmentProvider = fragmentProvider;
        }
    }

    public interface IFragmentProvider {
        Fragment createFragment();
    }

    private final List<SectionData> pageData;

    public SectionsPagerAdapter(FragmentManager fragmentManager, List<SectionData> pageData) {
        super(fragmentManager);
        this.pageData = pageData;
    }

    @Override
    public final Fragment getItem(int position) {
        // Builds a new fragment on each call. FragmentPagerAdapter calls this only when it holds
        // no fragment for that position yet.
        return pageData.get(position).fragmentProvider.createFragment();
    }

    @Override
    public final int getCount() {
        return pageData.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Out-of-range positions get a placeholder: with two sections, position 5 yields "<title
        // 5>".
        if (position >= pageData.size()) {
            return "<title " + position + ">";
        }
        return pageData.get(position).title;
    }
}
