/*
 * Pager adapter for the surgeries welcome carousel. There is one page per entry of a string array
 * resource, and each page is a bare TextView created on demand and filled in bindView.
 */
package com.brilario.surgeries.navigation.carousel

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brilario.R
import com.brilario.core.viewpager.ViewPagerAdapter

/** The surgeries carousel's welcome pages, one text a page. */
class WelcomePagerAdapter(private val activity: FragmentActivity) : ViewPagerAdapter<TextView>() {
    /**
     * Read once at construction, so the page count and texts stay fixed for the adapter's life.
     */
    private val pages = activity.resources.getStringArray(R.array.surgeries_welcome_pages)

    override fun getCount() = pages.size

    override fun createView(container: ViewGroup, position: Int) = TextView(activity)

    override fun bindView(view: TextView, position: Int) {
        view.text = pages[position]
    }
}
