package com.brilario.core.extensions

import com.google.android.material.tabs.TabLayout

/**
 * Implements the [TabLayout.OnTabSelectedListener] with the method onTabSelected implemented to just call the method in the constructor, that is a function that will be executed when we are selecting a tab in the tabLayout.
 *
 * @param listener the function to be executed when a tab is selected
 */
class TabSelectedCallback(private val listener: (TabLayout.Tab) -> Unit) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Null tabs are dropped, so the listener only ever gets a non-null tab.
        if (tab != null) {
            listener.invoke(tab)
        }
    }

    /**
     * Unselect and reselect are ignored, so tapping the current tab again does nothing.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

}
