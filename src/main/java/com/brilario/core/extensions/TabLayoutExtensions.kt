package com.brilario.core.extensions

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

/** Removes every tab. */
fun TabLayout.clearTabs() = removeAllTabs()

/** Bold for the selected tab's title, normal for the others. */
private fun TabLayout.Tab.setTitleBold(bold: Boolean) {
    val style = if (bold) Typeface.BOLD else Typeface.NORMAL
    fun apply(view: View) {
        when (view) {
            is TextView -> view.setTypeface(null, style)
            is ViewGroup -> for (i in 0 until view.childCount) apply(view.getChildAt(i))
        }
    }
    apply(view)
}

/**
 * Shows the selected tab's title in bold, now and whenever the selection changes.
 */
fun TabLayout.setSelectedTabTitleBold() {
    for (i in 0 until tabCount) {
        getTabAt(i)?.let { it.setTitleBold(it.isSelected) }
    }
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.setTitleBold(true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.setTitleBold(false)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    })
}

/** The app's tab style: the selected tab stands out with a bold title. */
fun TabLayout.applyTabStyle() = setSelectedTabTitleBold()

fun TabLayout.setSelectedColor() = setSelectedTabTitleBold()
