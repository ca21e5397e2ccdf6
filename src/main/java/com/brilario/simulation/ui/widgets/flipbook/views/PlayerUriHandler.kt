/*
 * Takes a fetched item, casts it to Uri (other types throw), shows the player content and loads
 * the URI if a helper and player remain.
 */
package com.brilario.simulation.ui.widgets.flipbook.views

import android.net.Uri

internal class PlayerUriHandler constructor(
        pController: VideoPageController
) : (Any?) -> Unit {
    private val pageController = pController

    override fun invoke(p: Any?) {
        val uri = p as Uri
        pageController.player.showContent(true)
        pageController.playerHelper?.player?.load(uri)
    }
}
