package com.brilario.surgeries.navigation

import androidx.appcompat.app.AppCompatActivity
import com.brilario.core.browser.ActivityHolder
import com.brilario.core.navigation.UrlNavigator

class SurgeriesNavigator(val activity: AppCompatActivity) {
    val linkOpener = LinkOpener(UrlNavigator(activity).apply { browserHelper = ActivityHolder(activity) })
}

/** Opens a link through the app's URL routes; other hosts open in Custom Tabs. */
class LinkOpener(private val navigator: UrlNavigator) {
    fun open(url: String) {
        navigator.openUrl(url)
    }
}
