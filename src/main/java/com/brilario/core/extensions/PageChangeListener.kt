package com.brilario.core.extensions

import androidx.viewpager2.widget.ViewPager2

/**
 * Implements the [ViewPager2.OnPageChangeCallback] and will just call the function passed in the constructor, the one we need to execute when the onPageSelected is called.
 * The param position is defined in the onPageSelected method, so when we call the function, we are also passing that parameter.
 *
 * @param f the function to be executed when the onPageSelected is called
 */
class PageChangeListener(val f: (Int) -> Unit) : ViewPager2.OnPageChangeCallback() {
    /**
     * Only selection is forwarded, with the index of the newly selected page. Scroll and state
     * events keep the callback's empty defaults.
     */
    override fun onPageSelected(position: Int) {
        f.invoke(position)
    }
}
