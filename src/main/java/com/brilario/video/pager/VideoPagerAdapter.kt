/*
 * Supplies a ViewPager2 with pages from a fixed list of section and fragment pairs.
 */
package com.brilario.video.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brilario.video.VideoSection

class VideoPagerAdapter(val fragments: List<Pair<VideoSection, Fragment>>, fragmentManager: FragmentManager,
                        lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        // Hands back the instance stored in the list at that position instead of building a new
        // fragment.
        return this.fragments[position].second
    }

    override fun getItemCount(): Int {
        return this.fragments.size
    }
}
