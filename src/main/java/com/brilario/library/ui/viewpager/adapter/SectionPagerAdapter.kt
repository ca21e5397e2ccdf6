/*
 * Feeds a ViewPager2 from a list of titled sections, with one page for each list entry, in list
 * order.
 */
package com.brilario.library.ui.viewpager.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The list is kept by reference, so later changes to it change getItemCount.
 */
class SectionPagerAdapter(hostFragment: Fragment, private val sections: ArrayList<SectionData>) :
    FragmentStateAdapter(hostFragment) {

    data class SectionData(val title: String, val fragment: Fragment)

    override fun getItemCount(): Int = sections.size

    /**
     * Returns the instance already stored at this position, not a new fragment; an out-of-range
     * position throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = sections[position].fragment
}
