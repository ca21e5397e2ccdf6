/*
 * Supplies one InfoCardsWebFragment per entry in urls, passing that entry, the procedure id and
 * the two flags as fragment arguments.
 */
package com.brilario.procedure.overview.cards

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

class InfoCardsPagerAdapter(
    private val fragmentManager: FragmentManager,
    private val viewPager: ViewPager,
    private val urls: List<Int>,
    private val isOverviewCarousel: Boolean,
    private val procedureUuid: String,
    private val isDownloaded: Boolean
) : FragmentPagerAdapter(fragmentManager) {

    /**
     * The page count equals the number of entries, so an empty list yields no pages.
     */
    override fun getCount() = urls.size

    /**
     * FragmentPagerAdapter uses a separate TAG for these Fragments. To find existing fragments, use
     * "android:switcher:$viewId:$i", where i is the position in the ViewPager.
     */
    override fun getItem(position: Int): InfoCardsWebFragment {
        // For example, position 2 in a pager whose id is 7 gives "android:switcher:7:2".
        val tag = "android:switcher:" + viewPager.id.toString() + ":" + position.toString()
        // Returning the attached fragment lets the activity call getItem for the current page and
        // reach its live web view instead of a fresh, unattached one.
        var fragment = fragmentManager.findFragmentByTag(tag) as InfoCardsWebFragment?

        if (fragment == null) {
            fragment = InfoCardsWebFragment()
            val bundle = Bundle()
            bundle.run {
                // position must be below urls.size, or the list lookup throws.
                urls[position].let {
                    putInt("overview_key_instruments_loadurl", it)
                }
                putString("overview_key_instruments_procedure_id", procedureUuid)
                putBoolean("overview_key_instruments_is_overview_carousel", isOverviewCarousel)
                putBoolean("overview_key_instruments_is_downloaded", isDownloaded)
            }
            fragment.arguments = bundle
        }
        return fragment
    }
}
