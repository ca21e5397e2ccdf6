package com.brilario.welcome.welcome.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brilario.R

/**
 * The welcome pager's pages, in order: an image, a title and a subtitle each. The pager shows
 * five pages, so there must be at least five entries.
 */
enum class WelcomeItem(
    @DrawableRes val image: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
) {
    LEARN(R.drawable.welcome_page_image, R.string.welcome_page_learn_title, R.string.welcome_page_learn_subtitle),
    SIMULATE(R.drawable.welcome_page_image, R.string.welcome_page_simulate_title, R.string.welcome_page_simulate_subtitle),
    TEST(R.drawable.welcome_page_image, R.string.welcome_page_test_title, R.string.welcome_page_test_subtitle),
    WATCH(R.drawable.welcome_page_image, R.string.welcome_page_watch_title, R.string.welcome_page_watch_subtitle),
    TRACK(R.drawable.welcome_page_image, R.string.welcome_page_track_title, R.string.welcome_page_track_subtitle);

    companion object {
        /**
         * All pages in pager order.
         */
        val items: List<WelcomeItem> = values().toList()
    }
}
