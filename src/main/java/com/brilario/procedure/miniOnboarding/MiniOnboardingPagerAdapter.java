/*
 * Pager adapter over a mutable, package-visible list of prebuilt fragments; the page count follows
 * the list size.
 */
package com.brilario.procedure.miniOnboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MiniOnboardingPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments = new ArrayList<>();

    MiniOnboardingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating one, so a position maps to the same
        // fragment object while the list is unchanged.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
