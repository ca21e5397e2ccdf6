package com.brilario.procedure.miniOnboarding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MiniOnboardingPagerAdapter extends FragmentPagerAdapter {
    /**
     * Callers fill this list directly and must then call notifyDataSetChanged, or ViewPager throws
     * on the count mismatch.
     */
    List<Fragment> fragments = new ArrayList<>();

    MiniOnboardingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
